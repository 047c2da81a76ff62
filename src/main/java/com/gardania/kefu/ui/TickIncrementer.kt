/*
 * Adds one to tickState on each call; for example, 0 becomes 1.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class TickIncrementer(private val tickState: MutableState<Int>) : () -> Unit {
    override fun invoke() { tickState.value = tickState.value + 1 }
}
