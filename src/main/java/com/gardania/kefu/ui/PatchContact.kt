package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends one PATCH of the contact; okMsg or the error goes to toast, and a success reloads the page. */
internal fun patch(
    scope: CoroutineScope, busy: MutableState<Boolean>, ctx: Context, contactId: String,
    toast: MutableState<String>, tick: MutableIntState, body: String, okMsg: String
) {
    scope.launch {
        setBusy(busy, true)
        try {
            Api.patchContact(ctx, contactId, body)
            setToast(toast, okMsg); setTick(tick, tickOf(tick) + 1)
        } catch (e: Exception) {
            setToast(toast, e.message ?: Lang.t("修改失败"))
        } finally { setBusy(busy, false) }
    }
}
