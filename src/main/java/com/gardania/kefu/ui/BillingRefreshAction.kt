/*
 * Debounces refresh taps: a tap increments tick only when busy is false and more than 400 ms have
 * passed since the last accepted tap, whose time is then stored in lastTap.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class BillingRefreshAction(
    private val busy: MutableState<Boolean>,
    private val lastTap: MutableState<Long>,
    private val tick: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (!isBusy(busy) && now - lastTapOf(lastTap) > 400) {
            setLastTap(lastTap, now)
            setTick(tick, tickOf(tick) + 1)
        }
    }
}
