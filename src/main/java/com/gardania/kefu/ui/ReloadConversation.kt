package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Msg

/**
 * Suspend form of loadChat with identical arguments, for callers already inside a
 * coroutine.
 */
internal suspend fun reloadConversation(
    ctx: Context,
    cid: String,
    msgs: MutableState<List<Msg>>,
    loading: MutableState<Boolean>,
    conv: MutableState<ConvItem?>,
    title: MutableState<String>,
    err: MutableState<String>
) = loadChat(ctx, cid, msgs, loading, conv, title, err)
