// Stand-in for the WebRTC classes LiveKit's Android SDK ships (not part of the app; see README
// "Stand-ins"). The audio track captures the device microphone (android.media.AudioRecord, 48 kHz mono
// PCM16, 10 ms frames, at most in real time) while it is enabled and hands each frame to its sinks; on
// the JVM host the microphone is whatever source the host gives AudioRecord. The renderer is a plain
// view: there are no video frames here.
package livekit.org.webrtc

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.view.View
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

interface AudioTrackSink {
    fun onData(
        data: ByteBuffer,
        bitsPerSample: Int,
        sampleRate: Int,
        numberOfChannels: Int,
        numberOfFrames: Int,
        absoluteCaptureTimestampMs: Long,
    )
}

class AudioTrack internal constructor() {
    private val sinks = CopyOnWriteArrayList<AudioTrackSink>()
    @Volatile private var worker: Thread? = null

    fun addSink(sink: AudioTrackSink) { sinks.addIfAbsent(sink) }

    /** Starts or stops the microphone capture (LiveKit's mic switch). */
    @Synchronized
    internal fun capture(on: Boolean) {
        if (!on) { worker = null; return }
        if (worker != null) return
        val t = thread(start = false, name = "webrtc-mic", isDaemon = true) {
            val me = Thread.currentThread()
            val frame = RATE / 100 * 2
            val rec = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, frame * 10)
            try {
                rec.startRecording()
                val buf = ByteArray(frame)
                var next = System.nanoTime()
                while (worker === me) {
                    val n = rec.read(buf, 0, frame)
                    if (n < 0) break
                    for (s in sinks) s.onData(ByteBuffer.wrap(buf, 0, n), 16, RATE, 1, n / 2, System.currentTimeMillis())
                    next += 10_000_000
                    val wait = (next - System.nanoTime()) / 1_000_000
                    if (wait > 0) Thread.sleep(wait)
                }
            } finally {
                runCatching { rec.stop() }
                rec.release()
            }
        }
        worker = t
        t.start()
    }

    private companion object { const val RATE = 48000 }
}

class EglBase private constructor() {
    class Context internal constructor()

    val eglBaseContext = Context()

    fun release() {}

    companion object {
        fun create(): EglBase = EglBase()
    }
}

interface VideoSink

class SurfaceViewRenderer(context: Context) : View(context), VideoSink {
    fun init(sharedContext: EglBase.Context, rendererEvents: Any?) {}

    fun release() {}
}
