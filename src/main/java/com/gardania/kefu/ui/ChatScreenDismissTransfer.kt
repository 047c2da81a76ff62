/*
 * Closes the transfer picker by setting the shared showTransfer state to false.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenDismissTransfer(
    private val showTransfer: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setChatScreenShowTransfer(showTransfer, false)
    }
}
