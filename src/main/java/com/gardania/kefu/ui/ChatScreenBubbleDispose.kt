/*
 * Cleanup for a DisposableEffect. On dispose it releases the MediaPlayer held in playerState and
 * ignores any failure from that. It then sets the state to null either way, so no released player
 * stays reachable.
 */
package com.gardania.kefu.ui

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class ChatScreenBubbleDispose(
    private val scope: DisposableEffectScope,
    private val playerState: MutableState<MediaPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        runCatching { bubblePlayer(playerState)?.release() }
        setBubblePlayer(playerState, null)
    }
}
