/*
 * Keeps checking the first video publication of the first remote participant and copies its track
 * and camera state into the given states.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack

import kotlinx.coroutines.delay

internal suspend fun watchRemoteVideo(room: Room, remoteTrack: MutableState<VideoTrack?>, remoteCamOn: MutableState<Boolean>) {
    // 1200 rounds at 700 ms come to about 14 minutes. With no remote participant, neither state
    // changes. remoteTrack keeps its last track after the camera goes off.
    repeat(1200) {
        val rp = room.remoteParticipants.values.firstOrNull()
        val trk = rp?.videoTrackPublications?.firstOrNull()?.second as? VideoTrack
        if (trk != null) { remoteTrack.value = trk; remoteCamOn.value = true }
        else if (rp != null) remoteCamOn.value = false
        delay(700)
    }
}
