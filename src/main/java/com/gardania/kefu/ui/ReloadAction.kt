/*
 * Invoking this increments the shared Compose integer state, so its readers recompose.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ReloadAction(private val reloadState: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        reloadState.value++
    }
}
