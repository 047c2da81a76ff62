/*
 * Callback that recalls message m in conversation cid and then reloads the chat. Both steps run in
 * one coroutine launched in the given scope.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RecallMessageAction(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val cid: String,
    private val m: Msg,
    private val msgs: MutableState<List<Msg>>,
    private val loading: MutableState<Boolean>,
    private val conv: MutableState<ConvItem?>,
    private val title: MutableState<String>,
    private val err: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            try {
                Api.recall(ctx, cid, m.id)
                // Reached only if Api.recall returns without throwing. The trailing true is an
                // argument the plain reload action leaves out.
                loadChat(ctx, cid, msgs, loading, conv, title, err, true)
            } catch (e: Exception) {
                // Failures from either call end here: the exception message, or a localized
                // fallback if it is null.
                err.value = e.message ?: Lang.t("撤回失败")
            }
        }
    }
}
