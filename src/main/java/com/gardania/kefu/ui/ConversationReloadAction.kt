/*
 * Zero-argument callback that reloads the conversation. It closes the menu, then launches loadChat
 * in the given scope, which updates the message, loading, conversation, title and error states.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Msg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConversationReloadAction(
    private val scope: CoroutineScope,
    private val showMenu: MutableState<Boolean>,
    private val ctx: Context,
    private val cid: String,
    private val msgs: MutableState<List<Msg>>,
    private val loading: MutableState<Boolean>,
    private val conv: MutableState<ConvItem?>,
    private val title: MutableState<String>,
    private val err: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Cleared synchronously, so the menu closes before the reload starts running.
        showMenu.value = false
        scope.launch {
            loadChat(ctx, cid, msgs, loading, conv, title, err)
        }
    }
}
