/*
 * Sends the chosen tag ids for one contact to Api.setContactTags and reports the outcome through
 * toast.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

internal suspend fun saveContactTags(ctx: Context, contactId: String, ids: Set<String>,
                                    toast: MutableState<String>, tick: MutableIntState,
                                    busy: MutableState<Boolean>) {
    try {
        Api.setContactTags(ctx, contactId, ids.toList())
        // On success the toast shows the saved text and tick goes up by one, so 4 becomes 5.
        setToast(toast, Lang.t("已保存")); setTick(tick, tickOf(tick) + 1)
    } catch (e: Exception) {
        // On failure the exception message is shown, or the failure text if the message is null.
        setToast(toast, e.message ?: Lang.t("修改失败"))
    } finally { setBusy(busy, false) }
}
