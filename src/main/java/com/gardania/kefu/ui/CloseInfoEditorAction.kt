/*
 * Closes the info editor by setting the shared editInfo flag to false.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class CloseInfoEditorAction(private val editInfo: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setEditInfo(editInfo, false)
    }
}
