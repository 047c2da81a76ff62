/*
 * Resets both shared states to null, dropping any error message and any loaded item list in one
 * call.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.MiniAppItem

internal class MiniAppListClearState(
    private val err: MutableState<String?>,
    private val items: MutableState<List<MiniAppItem>?>,
) : () -> Unit {
    override fun invoke() {
        err.value = null
        items.value = null
    }
}
