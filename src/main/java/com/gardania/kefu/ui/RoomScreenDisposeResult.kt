/*
 * Tears down the room screen when its DisposableEffect leaves composition. The backend end-call
 * runs on a new thread. Disconnect, room release, EGL release, mic fallback stop and caption
 * socket close run inline in that order. Each step has its own try block, so one failure does not
 * skip the rest.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.gardania.kefu.audio.CaptionWs
import com.gardania.kefu.audio.MicFallback
import io.livekit.android.room.Room
import livekit.org.webrtc.EglBase

class RoomScreenDisposeResult(
    private val scope: DisposableEffectScope,
    private val shortCodeState: MutableState<String>,
    private val ctx: Context,
    private val roomState: MutableState<Room?>,
    private val eglBase: EglBase,
    private val micFallbackState: MutableState<MicFallback?>,
    private val captionWsState: MutableState<CaptionWs?>
) : DisposableEffectResult {
    override fun dispose() {
        // End call on backend
        if (shortCodeState.value.isNotBlank()) {
            val sc = shortCodeState.value
            // dispose cannot suspend, so EndCallTask runs on its own thread and dispose does not
            // wait for it.
            Thread(EndCallTask(scope, ctx, sc)).start()
        }
        
        // Disconnect room
        try {
            roomState.value?.disconnect()
        } catch (e: Throwable) {}

        // Release room
        try {
            // Release follows disconnect on the same room state value.
            roomState.value?.release()
        } catch (e: Throwable) {}
        
        // Release EGL base
        try {
            eglBase.release()
        } catch (e: Throwable) {}
        
        // Stop mic fallback
        try {
            micFallbackState.value?.stop()
        } catch (e: Throwable) {}
        
        // Close caption websocket
        try {
            captionWsState.value?.close()
        } catch (e: Throwable) {}
    }
}
