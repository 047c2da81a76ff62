/*
 * Adds one to the shared reload counter, the same change that the save and delete actions make on
 * success.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// reload 计数加一。
internal class ReloadIncrement(private val reloadState: MutableState<Int>) : () -> Unit {
    override fun invoke() { reloadState.value++ }
}
