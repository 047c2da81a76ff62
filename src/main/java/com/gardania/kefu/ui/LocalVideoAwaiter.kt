/*
 * Polls the room's local participant for a published video track and stores the first one it finds
 * in localTrack.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack

import kotlinx.coroutines.delay

internal suspend fun awaitLocalVideo(room: Room, localTrack: MutableState<VideoTrack?>) {
    // There are up to 40 tries, 300 ms apart, about 12 seconds in all. If no track appears,
    // localTrack keeps its value.
    repeat(40) {
        val pub = room.localParticipant.videoTrackPublications.firstOrNull()?.second
        if (pub is VideoTrack) { localTrack.value = pub; return@awaitLocalVideo }
        delay(300)
    }
}
