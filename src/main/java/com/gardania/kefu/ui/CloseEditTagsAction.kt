/*
 * Closes the tag editor by setting the shared editTags flag to false.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class CloseEditTagsAction(private val editTags: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setEditTags(editTags, false)
    }
}
