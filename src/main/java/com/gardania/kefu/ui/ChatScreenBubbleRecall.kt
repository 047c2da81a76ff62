/*
 * Opens the recall step by hiding the actions menu and turning the confirmRecall flag on.
 * ChatScreenBubbleConfirmRecall is the class that clears this flag and calls onRecall.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleRecall(
    private val showActions: MutableState<Boolean>,
    private val confirmRecall: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBubbleShowActions(showActions, false)
        setBubbleConfirmRecall(confirmRecall, true)
    }
}
