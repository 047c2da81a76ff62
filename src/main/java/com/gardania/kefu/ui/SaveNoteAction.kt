/*
 * Closes the note editor, then calls patch with the shared busy, toast and tick states and the
 * note wrapped under a "note" JSON key.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

import kotlinx.coroutines.CoroutineScope

/** Closes the note editor and sends the note as a JSON patch for the contact. */
internal class SaveNoteAction(
    private val editNote: MutableState<Boolean>,
    private val note: MutableState<String>,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val ctx: Context,
    private val contactId: String,
    private val toast: MutableState<String>,
    private val tick: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before patch runs, so the editor closes whatever patch later does.
        editNote.value = false
        patch(
            scope, busy, ctx, contactId, toast, tick,
            """{"note":${Api.jq(note.value)}}""",
            Lang.t("已保存"),
        )
    }
}
