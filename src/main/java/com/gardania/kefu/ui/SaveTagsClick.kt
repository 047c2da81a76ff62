/*
 * Save callback for the tag editor. It always closes the editor. Unless a save is already running,
 * it marks busy and launches saveContactTags with the chosen ids.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveTagsClick(private val picked: MutableState<Set<String>>,
                             private val scope: CoroutineScope,
                             private val editTags: MutableState<Boolean>,
                             private val busy: MutableState<Boolean>,
                             private val ctx: Context, private val contactId: String,
                             private val toast: MutableState<String>,
                             private val tick: MutableIntState) : () -> Unit {
    override fun invoke() {
        setEditTags(editTags, false)
        // The set is read before launching, so toggles made later cannot change what this save
        // sends.
        val ids = picked.value
        // busy stops saves from overlapping. A click while busy only closes the editor, and
        // saveContactTags clears busy in its finally block.
        if (!isBusy(busy)) { setBusy(busy, true)
            scope.launch {
                saveContactTags(ctx, contactId, ids, toast, tick, busy)
            }
        }
    }
}
