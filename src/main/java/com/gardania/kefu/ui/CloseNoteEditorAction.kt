/*
 * Callback that hides the note editor by setting its flag to false.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class CloseNoteEditorAction(private val editNote: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        editNote.value = false
    }
}
