package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import com.gardania.kefu.data.MsgDb
import kotlinx.coroutines.CancellationException

/**
 * 拉会话最新一页：消息（messages 或 items）、会话信息与标题（显示名，否则化名），并写入 MsgDb。
 * showLoading turns the spinner on first; a failure leaves the list as it was and puts the message
 * (or 加载失败) into err; a cancelled load passes its cancellation on.
 */
suspend fun loadChat(
    ctx: Context,
    cid: String,
    msgs: MutableState<List<Msg>>,
    loading: MutableState<Boolean>,
    conv: MutableState<ConvItem?>,
    title: MutableState<String>,
    err: MutableState<String>,
    showLoading: Boolean = false,
) {
    if (showLoading) loading.value = true
    try {
        val page = Api.messagesPage(ctx, cid)
        msgs.value = page.messages.ifEmpty { page.items }
        conv.value = page.conversation
        title.value = page.conversation.displayName.ifBlank { page.conversation.pseudonym }
        MsgDb.save(ctx, cid, msgs.value)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        err.value = e.message ?: Lang.t("加载失败")
    } finally {
        loading.value = false
    }
}
