/*
 * Ends a chat's DisposableEffect by closing its WebSocket with code 1000 and clearing
 * PushService's current conversation.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.gardania.kefu.push.PushService

import okhttp3.WebSocket

/**
 * 释放 WebSocket 并清当前会话：
 * `runCatching { ws?.close(1000, "bye") }`，
 * 若 PushService.currentConvId 仍为本会话则置空。
 */
internal class ChatWsDisposer(
    private val scope: DisposableEffectScope,
    private val cid: String,
    private val ws: WebSocket?,
) : DisposableEffectResult {
    override fun dispose() {
        // runCatching keeps a failing close from skipping the reset below.
        runCatching(block = { ws?.close(code = 1000, reason = "bye") })
        // Compared first so that a different conversation set meanwhile stays untouched.
        if (PushService.currentConvId == cid) {
            PushService.currentConvId = null
        }
    }
}
