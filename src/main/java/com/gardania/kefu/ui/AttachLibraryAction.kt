package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// Closes the attach menu and shows the library picker.
internal class AttachLibraryAction(
    private val showAttach: MutableState<Boolean>,
    private val showLibPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Both flags change together, so the menu and library picker never show at once.
        showAttach.value = false
        showLibPicker.value = true
    }
}
