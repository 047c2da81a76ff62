/*
 * Sends the new enabled state. On success it increments tick by one; on an exception it stores the
 * message, or a translated fallback, in err. Busy is cleared either way.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

/** 后台切换自动化规则启用状态，成功后刷新计数，失败记录错误，最后解除忙碌状态 */
internal suspend fun toggleRule(
    ctx: Context,
    rid: String,
    on: Boolean,
    tick: MutableState<Int>,
    err: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        Api.toggleAutomationRule(ctx, rid, on)
        tick.value = tick.value + 1
    } catch (e: Exception) {
        err.value = e.message ?: Lang.t("保存失败")
    } finally {
        busy.value = false
    }
}
