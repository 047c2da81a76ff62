// Stand-in for the LiveKit Android SDK (not part of the app; see README "Stand-ins"): tracks and their
// publications. A video track hands no frames (there is no camera on the JVM), it only keeps its renderers.
package io.livekit.android.room.track

import livekit.org.webrtc.VideoSink

open class Track internal constructor()

class TrackPublication internal constructor()

class LocalAudioTrack internal constructor(val rtcTrack: livekit.org.webrtc.AudioTrack) : Track()

open class VideoTrack internal constructor() : Track() {
    private val renderers = java.util.concurrent.CopyOnWriteArrayList<VideoSink>()

    fun addRenderer(renderer: VideoSink) { renderers.addIfAbsent(renderer) }

    fun removeRenderer(renderer: VideoSink) { renderers.remove(renderer) }
}
