/*
 * Adds one to the caller-owned tick state on every invocation, changing its observed value.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableIntState

/** Bumps the refresh tick. */
internal class OmniTickIncrementAction(private val tick: MutableIntState) : () -> Unit {
    override fun invoke() {
        tick.intValue += 1
    }
}
