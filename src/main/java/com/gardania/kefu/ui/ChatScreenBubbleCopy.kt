/*
 * Copy action for a bubble: closes the actions menu through showActions, then calls onCopy.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleCopy(
    private val onCopy: () -> Unit,
    private val showActions: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBubbleShowActions(showActions, false)
        onCopy()
    }
}
