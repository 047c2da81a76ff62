/*
 * Click callback that opens the tag editor and then reloads allTags in the given scope, so the
 * picker can show fresh tags.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.TagItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenTagEditorAction(
    private val scope: CoroutineScope,
    private val editTags: MutableState<Boolean>,
    private val ctx: Context,
    private val allTags: MutableState<List<TagItem>>
) : () -> Unit {
    override fun invoke() {
        setEditTags(editTags, true)
        // The flag is set first, so the editor appears before the fetch ends. A failed fetch
        // leaves the old list in place.
        scope.launch { loadAllTags(ctx, allTags) }
    }
}
