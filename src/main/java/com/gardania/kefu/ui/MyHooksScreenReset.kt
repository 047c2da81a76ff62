/*
 * Refresh handler that bumps tickState to a new value, so code that reads it can react, and
 * collapses any open card, dropping its deliveries.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.MyHookDelivery

// 刷新重置
internal class MyHooksScreenReset(
    private val tickState: MutableState<Int>,
    private val openIdState: MutableState<String?>,
    private val delivState: MutableState<List<MyHookDelivery>?>,
) : () -> Unit {
    override fun invoke() {
        tickState.value = tickState.value + 1
        openIdState.value = null
        delivState.value = null
    }
}
