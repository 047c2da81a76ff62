package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.MyHookDelivery

// 刷新重置
internal class MyHooksScreenReset(
    private val tickDelegate: MutableState<Int>,
    private val openIdDelegate: MutableState<String?>,
    private val delivDelegate: MutableState<List<MyHookDelivery>?>,
) : () -> Unit {
    /**
     * Each call writes a new tick value, so anything reading it sees a change. It also closes any
     * open card and drops its history.
     */
    override fun invoke() {
        tickDelegate.value = tickDelegate.value + 1
        openIdDelegate.value = null
        delivDelegate.value = null
    }
}
