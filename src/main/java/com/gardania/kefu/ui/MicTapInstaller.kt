/*
 * Waits for the local microphone track to be published, then attaches a sink to its RTC track. The
 * sink forwards captured PCM to the caption socket while captions are on. The bridge and an
 * installed flag are then stored in the given states.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.audio.CaptionWs
import com.gardania.kefu.audio.MicTapBridge

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalAudioTrack

import kotlinx.coroutines.delay

internal suspend fun installMicTap(
    room: Room,
    ws: CaptionWs,
    captionOn: MutableState<Boolean>,
    micTap: MutableState<MicTapBridge?>,
    micTapSinkInstalled: MutableState<Boolean>,
) {
    // There are up to 50 tries, 300 ms apart, about 15 seconds in all. If no RTC track appears, no
    // sink is added and both states stay unchanged.
    repeat(50) {
        val pub = room.localParticipant.audioTrackPublications.firstOrNull()?.second
        val rtc = (pub as? LocalAudioTrack)?.rtcTrack
        if (rtc != null) {
            // captionOn is read on every chunk, so turning captions off stops the forwarding
            // without removing the sink.
            val bridge = MicTapBridge { pcm -> if (captionOn.value) ws.push(pcm) }
            rtc.addSink(bridge); micTap.value = bridge; micTapSinkInstalled.value = true; return
        }
        delay(300)
    }
}
