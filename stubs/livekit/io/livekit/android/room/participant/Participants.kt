// Stand-in for the LiveKit Android SDK (not part of the app; see README "Stand-ins"): participants.
// The local one publishes a microphone track (muted, not removed, when the mic is switched off) and a
// camera track (removed when the camera is switched off); a remote one shows another room's local tracks.
package io.livekit.android.room.participant

import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack
import livekit.org.webrtc.AudioTrack

class LocalParticipant internal constructor() {
    @Volatile var audioTrackPublications: List<Pair<TrackPublication, Track?>> = emptyList()
        private set
    @Volatile var videoTrackPublications: List<Pair<TrackPublication, Track?>> = emptyList()
        private set

    suspend fun setMicrophoneEnabled(enabled: Boolean) {
        val track = audioTrackPublications.firstOrNull()?.second as? LocalAudioTrack
            ?: LocalAudioTrack(AudioTrack()).also { audioTrackPublications = listOf(TrackPublication() to it) }
        track.rtcTrack.capture(enabled)
    }

    suspend fun setCameraEnabled(enabled: Boolean) {
        videoTrackPublications = if (enabled) videoTrackPublications.ifEmpty { listOf(TrackPublication() to VideoTrack()) } else emptyList()
    }

    internal fun unpublishAll() {
        (audioTrackPublications.firstOrNull()?.second as? LocalAudioTrack)?.rtcTrack?.capture(false)
        audioTrackPublications = emptyList()
        videoTrackPublications = emptyList()
    }
}

class RemoteParticipant internal constructor(private val peer: LocalParticipant) {
    val videoTrackPublications: List<Pair<TrackPublication, Track?>> get() = peer.videoTrackPublications
}
