/*
 * Creates a broadcast task through Api and reports the result through cb: null on success, or an
 * error message on failure, falling back to a localized text.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

suspend fun broadcastCreate(
    ctx: Context,
    nm: String,
    body: String,
    cid: String,
    ids: List<String>,
    cb: (String?) -> Unit,
    creating: MutableState<Boolean>,
    tick: MutableIntState,
    msg: MutableState<String>
) {
    try {
        Api.createBroadcast(ctx, nm, body, cid, ids, null)
        creating.value = false
        // Bumping tick tells observers to reload, and this happens only after a successful create.
        tick.intValue = tick.intValue + 1
        msg.value = Lang.t("任务已创建")
        cb(null)
    } catch (e: Exception) {
        cb(e.message ?: Lang.t("创建失败"))
    }
}
