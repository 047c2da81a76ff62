/*
 * Function object that stores each reported error message into shared state.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

private class MiniAppErrorUpdater(
    private val err: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        err.value = it
    }
}
