/*
 * Runs the transfer of conversation cid to the chosen member. The picker closes first. A coroutine
 * on scope then calls Api.transfer, reloads the chat into the shared msgs, loading, conv and title
 * states, and reports the result through err, which carries both the success notice and any
 * failure text.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member
import com.gardania.kefu.data.Msg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChatScreenTransfer(
    private val scope: CoroutineScope,
    private val showTransfer: MutableState<Boolean>,
    private val ctx: Context,
    private val cid: String,
    private val msgs: MutableState<List<Msg>>,
    private val loading: MutableState<Boolean>,
    private val conv: MutableState<ConvItem?>,
    private val title: MutableState<String>,
    private val err: MutableState<String>,
) : (Member) -> Unit {
    override fun invoke(m: Member) {
        // The picker is closed before the request starts, so it stays closed even when the
        // transfer fails.
        setChatScreenShowTransfer(showTransfer, false)
        scope.launch {
            try {
                Api.transfer(ctx, cid, m.id, "")
                // Reloading runs only after transfer returns without throwing, so the screen shows
                // the conversation state after the transfer.
                loadChat(ctx, cid, msgs, loading, conv, title, err, true)
                setChatScreenErr(err, Lang.t("已转接给 {0}", m.name))
            } catch (e: Exception) {
                // Failures from either the transfer or the reload end up here, and a generic text
                // is used when the exception has no message.
                setChatScreenErr(err, e.message ?: Lang.t("操作失败"))
            }
        }
    }
}
