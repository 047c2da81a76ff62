/*
 * Adds one to tick on each call, wrapping from Int.MAX_VALUE to Int.MIN_VALUE.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class PerfScreenTickIncrement(
    private val tick: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        tick.value = tick.value + 1
    }
}
