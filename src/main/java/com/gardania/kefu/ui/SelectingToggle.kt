/*
 * Flips multi-select mode on or off. The picked set survives only while selecting stays on.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class SelectingToggle(
    private val selecting: MutableState<Boolean>,
    private val picked: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        selecting.value = !selecting.value
        // Leaving multi-select clears the current selection
        if (!selecting.value) picked.value = emptySet()
    }
}
