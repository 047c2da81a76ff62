/*
 * Flips showNewState on each call, so two calls restore the original value.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ShowNewToggler(private val showNewState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showNewState.value = !showNewState.value }
}
