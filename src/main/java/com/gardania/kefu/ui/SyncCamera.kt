package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CancellationException

suspend fun syncCamera(
    roomDelegate: MutableState<Room?>,
    camOnDelegate: MutableState<Boolean>,
    localTrackDelegate: MutableState<VideoTrack?>
) {
    try {
        val local = roomDelegate.value?.localParticipant
        local?.setCameraEnabled(camOnDelegate.value)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {}
    // The preview track is cleared whenever the camera is off, even with no room or a failed
    // toggle.
    if (!camOnDelegate.value) {
        localTrackDelegate.value = null
    }
}
