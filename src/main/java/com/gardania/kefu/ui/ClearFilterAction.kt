/*
 * Resets both the stage filter and the tag filter to the empty string, which the all chip treats
 * as unfiltered.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class ClearFilterAction(
    private val stage: MutableState<String>,
    private val tagId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        stage.value = ""
        tagId.value = ""
    }
}
