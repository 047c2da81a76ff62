/*
 * Callback for a note field that writes each new text value into note.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NoteChangeHandler(private val note: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        setNote(note, v)
    }
}
