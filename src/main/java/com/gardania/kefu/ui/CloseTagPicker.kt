/*
 * Sets the shared tag-picker flag to false whenever this callback is invoked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class CloseTagPicker(private val tagPicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        tagPicker.value = false
    }
}
