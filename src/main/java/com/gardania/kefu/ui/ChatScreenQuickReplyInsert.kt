/*
 * Puts a quick reply's body into the draft text held in text, then closes the quick reply panel.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.QuickReply

internal class ChatScreenQuickReplyInsert(
    private val q: QuickReply,
    private val text: MutableState<String>,
    private val showQuick: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A blank draft is replaced by the body; otherwise the body is appended after one space,
        // so "hi" plus "thanks" gives "hi thanks".
        setChatScreenText(text, if (chatScreenText(text).isBlank()) q.body else chatScreenText(text) + " " + q.body)
        setChatScreenShowQuick(showQuick, false)
    }
}
