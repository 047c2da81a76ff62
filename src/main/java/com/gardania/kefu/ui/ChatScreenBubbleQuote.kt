/*
 * Quote action for a bubble: hides the actions menu through showActions, then runs the onQuote
 * callback.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleQuote(
    private val onQuote: () -> Unit,
    private val showActions: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBubbleShowActions(showActions, false)
        onQuote()
    }
}
