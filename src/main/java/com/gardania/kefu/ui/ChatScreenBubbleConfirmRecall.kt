/*
 * Confirms a recall by clearing the confirmRecall state first and then running the given onRecall
 * callback.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleConfirmRecall(
    private val onRecall: () -> Unit,
    private val confirmRecall: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBubbleConfirmRecall(confirmRecall, false)
        onRecall()
    }
}
