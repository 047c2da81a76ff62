/*
 * Adds one to the shared reload counter each time it is invoked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class MiniAppReloadAction(
    private val reloadKey: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        reloadKey.value++
    }
}
