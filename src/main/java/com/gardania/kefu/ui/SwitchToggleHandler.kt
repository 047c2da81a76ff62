/*
 * Acts as the switch's change callback. It sets busy synchronously, before launching, so the
 * switch is disabled at once; toggleRule clears busy when it finishes.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 规则开关切换处理器：先置为忙碌，再在协程中切换规则启用状态。
 */
internal class SwitchToggleHandler(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val ctx: Context,
    private val rid: String,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>,
) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        busy.value = true
        scope.launch {
            toggleRule(ctx, rid, on, tick, err, busy)
        }
    }
}
