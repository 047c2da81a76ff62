/*
 * Toggles one Material's id in the shared picked set when its row is clicked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Material

private class MaterialToggleClick(
    private val on: Boolean,
    private val m: Material,
    private val picked: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // Assigns a new set rather than mutating the old one. Adding an id already present leaves
        // the set unchanged.
        picked.value = if (on) picked.value - m.id else picked.value + m.id
    }
}
