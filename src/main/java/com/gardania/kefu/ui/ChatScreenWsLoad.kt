package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Msg

/**
 * WebSocket 回调触发的会话重新加载（显示加载状态）。
 */
internal suspend fun chatScreenWsLoad(
    ctx: Context,
    cid: String,
    msgs: MutableState<List<Msg>>,
    loading: MutableState<Boolean>,
    conv: MutableState<ConvItem?>,
    title: MutableState<String>,
    err: MutableState<String>,
) {
    // Same as loadChat, but reloads triggered by WebSocket events always show the loading
    // state.
    loadChat(
        ctx = ctx,
        cid = cid,
        msgs = msgs,
        loading = loading,
        conv = conv,
        title = title,
        err = err,
        showLoading = true,
    )
}
