/*
 * Turns the local microphone on or off to match the state flag, and does nothing when the room is
 * null.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import kotlinx.coroutines.CancellationException

suspend fun syncMicrophone(
    roomState: MutableState<Room?>,
    micOnState: MutableState<Boolean>
) {
    try {
        val room = roomState.value ?: return
        val local = room.localParticipant ?: return
        local.setMicrophoneEnabled(micOnState.value)
    } catch (e: CancellationException) {
        // Rethrown so the catch-all below does not swallow coroutine cancellation.
        throw e
    } catch (e: Throwable) {}
}
