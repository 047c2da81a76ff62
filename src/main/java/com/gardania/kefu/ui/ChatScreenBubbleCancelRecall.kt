/*
 * Cancels a pending recall by setting the confirmRecall state to false, without recalling
 * anything.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleCancelRecall(
    private val confirmRecall: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBubbleConfirmRecall(confirmRecall, false)
    }
}
