/*
 * Toggles one Material's id in the shared picked set when a checkbox-style control changes.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Material

private class MaterialToggleChange(
    private val on: Boolean,
    private val m: Material,
    private val picked: MutableState<Set<String>>
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        // The argument v is ignored. With on true and picked {a,b}, removing a leaves {b}.
        picked.value = if (on) picked.value - m.id else picked.value + m.id
    }
}
