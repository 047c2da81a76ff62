/*
 * Creates an automation rule through the API; on success it hides the new-rule form, increments
 * tick and calls cb with null, while any exception passes cb its message or a localized fallback.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

suspend fun createAutomationRuleAndRefresh(
    ctx: Context,
    kind: String,
    nm: String,
    reply: String,
    kws: List<String>,
    cb: (String?) -> Unit,
    showNew: MutableState<Boolean>,
    tick: MutableState<Int>,
) {
    try {
        Api.createAutomationRule(ctx, kind, nm, reply, kws)
        setShowNew(showNew, false)
        setTick(tick, tickOf(tick) + 1)
        cb(null)
    } catch (e: Exception) {
        cb(e.message ?: Lang.t("创建失败"))
    }
}
