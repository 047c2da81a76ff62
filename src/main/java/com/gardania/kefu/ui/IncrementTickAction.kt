package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/** Bumps the tick counter, which triggers a reload. */
internal class IncrementTickAction(private val tick: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        // At Int.MAX_VALUE this wraps to negative, which still changes the value.
        tick.value = tick.value + 1
    }
}
