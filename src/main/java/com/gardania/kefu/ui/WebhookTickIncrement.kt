/*
 * Callable that adds one to the shared tick counter on each invoke.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class WebhookTickIncrement(
    private val tick: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        tick.value++
    }
}
