/*
 * Sets the shared tag-picker flag to true whenever this callback is invoked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class OpenTagPicker(private val tagPicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        tagPicker.value = true
    }
}
