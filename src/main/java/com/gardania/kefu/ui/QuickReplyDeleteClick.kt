/*
 * Click handler that deletes one quick reply: it clears the delete target at once, then runs the
 * API call in a coroutine in the given scope.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.QuickReply
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class QuickReplyDeleteClick(
    private val scope: CoroutineScope,
    private val delTarget: MutableState<QuickReply?>,
    private val ctx: Context,
    private val q: QuickReply,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        delTarget.value = null
        scope.launch {
            try {
                Api.delQuickReply(ctx, q.id)
                // Reached only when the API call returns without throwing, and bumping tick
                // signals readers of that state. On an exception, its message goes to err, or a
                // translated fallback if the message is null.
                tick.value++
            } catch (e: Exception) {
                err.value = e.message ?: Lang.t("删除失败")
            }
        }
    }
}
