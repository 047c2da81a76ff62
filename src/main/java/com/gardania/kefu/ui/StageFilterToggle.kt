/*
 * Tapping the active stage k clears the stage filter, and tapping any other stage selects it
 * instead.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class StageFilterToggle(
    private val k: String,
    private val stage: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        stage.value = if (stage.value == k) "" else k
    }
}
