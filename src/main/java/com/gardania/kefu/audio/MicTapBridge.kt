/*
 * Receives audio frames from a LiveKit WebRTC track and forwards them through onFrame as 16 kHz
 * mono little-endian PCM16. onData ignores anything that is not 16-bit and copies the remaining
 * bytes into a new array. 16 kHz mono passes through unchanged; other formats go through
 * resample(). resample() picks source frames at a fractional cursor stepped by the rate ratio and
 * averages the channels. The cursor remainder accPos carries across calls so the step spacing
 * continues between buffers.
 */
package com.gardania.kefu.audio

import java.nio.ByteBuffer
import livekit.org.webrtc.AudioTrackSink

// LiveKit 的 AudioTrackSink 桥接：把音轨帧转成 16kHz,1ch,PCM16(LE) 交给 onFrame，
// 非 16k 单声道时用游标均匀降采样。
class MicTapBridge(
    private val onFrame: (ByteArray) -> Unit,
) : AudioTrackSink {
    /**
     * Counts every 16-bit callback, including those whose resampled output is empty.
     */
    @Volatile var frames: Long = 0
        private set
    private var srcRate = 48000
    private var srcCh = 1
    private var acc = ByteArray(0)
    private var accPos = 0.0

    override fun onData(
        data: ByteBuffer,
        bitsPerSample: Int,
        sampleRate: Int,
        numberOfChannels: Int,
        numberOfFrames: Int,
        absoluteCaptureTimestampMs: Long,
    ) {
        if (bitsPerSample != 16) return
        frames++
        srcRate = sampleRate
        srcCh = numberOfChannels
        val bytes = ByteArray(data.remaining())
        data.get(bytes)

        if (srcRate == 16000 && srcCh == 1) {
            onFrame(bytes)
            return
        }
        onFrame(resample(bytes, srcRate, srcCh, 16000))
    }

    // 按游标取样降采样，多声道取平均
    private fun resample(pcm: ByteArray, srcRate: Int, srcCh: Int, dstRate: Int): ByteArray {
        val frames = pcm.size / 2 / srcCh
        if (frames == 0) return ByteArray(0)
        val ratio = srcRate.toDouble() / dstRate.toDouble()
        // Example: 48 kHz stereo, 1920 bytes, gives 480 frames and ratio 3, so with accPos 0 it
        // yields 160 samples (320 bytes). The cursor ends at 480, leaving accPos 0.
        val outFrames = ((frames - accPos) / ratio).toInt().coerceAtLeast(0)
        if (outFrames <= 0) return ByteArray(0)
        val result = ByteArray(outFrames * 2)
        var pos = accPos
        for (i in 0 until outFrames) {
            val idx = pos.toInt().coerceIn(0, frames - 1)
            var sum = 0
            for (ch in 0 until srcCh) {
                val sOff = (idx * srcCh + ch) * 2
                if (sOff + 1 < pcm.size) {
                    val s = ((pcm[sOff].toInt() and 0xFF) or (pcm[sOff + 1].toInt() shl 8)).toShort().toInt()
                    sum += s
                }
            }
            // Integer division truncates toward zero before the clamp to the 16-bit range.
            val mono = (sum / srcCh).coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
            result[i * 2] = (mono and 0xFF).toByte()
            result[i * 2 + 1] = (mono shr 8 and 0xFF).toByte()
            pos += ratio
        }
        // The fractional overshoot past this buffer becomes the start offset for the next one; it
        // is floored at zero.
        accPos = pos - frames
        if (accPos < 0) accPos = 0.0
        return result
    }
}
