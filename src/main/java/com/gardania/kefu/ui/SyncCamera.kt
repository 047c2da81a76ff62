/*
 * Turns the local camera on or off to match the state flag, and clears the stored local track when
 * the camera is off.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CancellationException

suspend fun syncCamera(
    roomState: MutableState<Room?>,
    camOnState: MutableState<Boolean>,
    localTrackState: MutableState<VideoTrack?>
) {
    try {
        val local = roomState.value?.localParticipant
        local?.setCameraEnabled(camOnState.value)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops, while other errors are ignored.
        throw e
    } catch (e: Throwable) {}
    // The track is cleared even if the call above failed.
    if (!camOnState.value) {
        localTrackState.value = null
    }
}
