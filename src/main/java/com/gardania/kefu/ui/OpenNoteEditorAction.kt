/*
 * Click callback that opens the note editor by setting editNote to true.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class OpenNoteEditorAction(
    private val editNote: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setEditNote(editNote, true)
    }
}
