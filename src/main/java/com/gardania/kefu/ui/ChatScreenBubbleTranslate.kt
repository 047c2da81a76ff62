/*
 * Translate action for a bubble: hides the actions menu first, then runs the onTranslate callback.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleTranslate(
    private val onTranslate: () -> Unit,
    private val showActions: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBubbleShowActions(showActions, false)
        onTranslate()
    }
}
