/*
 * Records 16 kHz mono 16-bit PCM into an in-memory buffer on a background thread and returns it as
 * WAV bytes. start() builds an AudioRecord, trying the voice-communication source first and the
 * microphone source second. It then starts a reader thread that appends every read to the shared
 * pcm buffer while running stays true. stop() clears the flag, stops and releases the recorder,
 * and waits briefly for the reader. It then drops clips under 0.25 s and wraps the rest in a
 * 44-byte header. cancel() tears down the same way but empties the buffer and returns nothing.
 */
package com.gardania.kefu.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import java.io.ByteArrayOutputStream

// 录音：VOICE_COMMUNICATION 优先，创建失败退回 MIC。
// 缓存 PCM16 单声道 16k，stop() 时包成 WAV（44 字节头 + PCM）。
class CallRecorder {
    companion object {
        private const val TAG = "CallRecorder"
        const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }

    /**
     * Written by the reader thread and read or reset by start(), stop() and cancel(); start()
     * resets it so each session begins empty.
     */
    private val pcm = ByteArrayOutputStream()
    /**
     * Volatile so the reader loop on its own thread sees the flag cleared by stop() or cancel().
     */
    @Volatile private var running = false
    private var record: AudioRecord? = null
    private var thread: Thread? = null
    /**
     * Set on each successful start and never cleared, so elapsedSec() keeps counting after stop()
     * or cancel().
     */
    private var startedAt: Long = 0L

    val isRecording: Boolean get() = running

    fun start(): Boolean {
        // A second call while recording keeps the current session and its buffer and reports
        // success.
        if (running) return true
        // A zero or negative result is an error code, meaning this rate, channel and encoding
        // combination is unsupported.
        val minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        if (minBuf <= 0) {
            Log.w(TAG, "设备不支持 16k 单声道录音")
            return false
        }
        // 优先 VOICE_COMMUNICATION，创建抛异常时退回 MIC
        val rec: AudioRecord = try {
            // Four times the minimum buffer; with a 1280-byte minimum that is 5120 bytes, about
            // 160 ms at 32000 bytes per second.
            AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                SAMPLE_RATE, CHANNEL, ENCODING, minBuf * 4,
            )
        } catch (e: Exception) {
            Log.w(TAG, "VOICE_COMMUNICATION 不可用，退回 MIC", e)
            try {
                AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, CHANNEL, ENCODING, minBuf * 4,
                )
            } catch (e1: Exception) {
                Log.e(TAG, "创建 AudioRecord 失败", e1)
                return false
            }
        }
        // A recorder can be constructed without throwing and still be unusable, so it is released
        // here and not kept.
        if (rec.state != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "AudioRecord 未初始化")
            rec.release()
            return false
        }
        // running is set before startRecording(), so a failure there must roll back the flag and
        // the record field together.
        pcm.reset()
        record = rec
        running = true
        startedAt = System.currentTimeMillis()
        try {
            rec.startRecording()
        } catch (e: Exception) {
            Log.e(TAG, "startRecording 失败", e)
            running = false
            rec.release()
            record = null
            return false
        }
        thread = Thread {
            // Reads are sized at the minimum buffer, a quarter of the recorder's own buffer.
            val buf = ByteArray(minBuf)
            while (running) {
                val n = try {
                    rec.read(buf, 0, buf.size)
                } catch (_: Exception) {
                    -1
                }
                // Zero-byte reads just loop again; a negative result, from an error code or a
                // caught exception, ends the reader loop.
                if (n > 0) pcm.write(buf, 0, n)
                else if (n < 0) break
            }
        }.also { it.start() }
        return true
    }

    /** 停止录音并返回 WAV 字节；若录音为空或过短返回 null */
    fun stop(): ByteArray? {
        // Without an active session this returns null, the same result as a clip that is too
        // short.
        if (!running) return null
        running = false
        try {
            record?.stop()
        } catch (e: Exception) {
            Log.w(TAG, "stop failed", e)
        }
        try {
            // Waits at most 1.2 s; after that the buffer is read whether or not the thread has
            // finished.
            thread?.join(1200)
        } catch (_: InterruptedException) {
        }
        try {
            record?.release()
        } catch (_: Exception) {
        }
        record = null
        thread = null
        // The threshold is 16000 * 2 / 4 = 8000 bytes, or 0.25 s at 32000 bytes per second, so
        // 7999 bytes returns null and 8000 bytes is wrapped.
        val raw = pcm.toByteArray()
        // 少于 0.25s 丢弃
        if (raw.size < SAMPLE_RATE * 2 / 4) {
            Log.w(TAG, "录音过短，丢弃（${raw.size} 字节）")
            return null
        }
        return wrapWav(raw)
    }

    /**
     * Whole seconds since the latest start, truncated, so 2.9 s gives 2; returns 0 until a session
     * has started.
     */
    fun elapsedSec(): Int {
        if (startedAt == 0L) return 0
        return ((System.currentTimeMillis() - startedAt) / 1000).toInt()
    }

    /** 主动放弃（不上传） */
    fun cancel() {
        // Unlike stop(), this does not wait for the reader thread and does not check the clip
        // length.
        running = false
        try { record?.stop() } catch (_: Exception) {}
        try { record?.release() } catch (_: Exception) {}
        record = null
        thread = null
        pcm.reset()
    }

    /**
     * The RIFF size counts everything after the first 8 header bytes, hence +36. For example, 8000
     * PCM bytes give a RIFF size of 8036, a byteRate of 32000 and an output of 8044 bytes.
     */
    private fun wrapWav(pcmData: ByteArray): ByteArray {
        val totalAudioLen = pcmData.size
        val totalDataLen = totalAudioLen + 36
        val channels = 1
        val byteRate = SAMPLE_RATE * channels * 2
        val header = ByteArray(44)
        // RIFF/WAVE
        putStr(header, 0, "RIFF")
        putInt(header, 4, totalDataLen)
        putStr(header, 8, "WAVE")
        putStr(header, 12, "fmt ")
        putInt(header, 16, 16)            // Subchunk1Size for PCM
        putShort(header, 20, 1)           // AudioFormat PCM
        putShort(header, 22, channels)
        putInt(header, 24, SAMPLE_RATE)
        putInt(header, 28, byteRate)
        putShort(header, 32, channels * 2) // blockAlign
        putShort(header, 34, 16)           // bitsPerSample
        putStr(header, 36, "data")
        putInt(header, 40, totalAudioLen)
        val out = ByteArray(44 + totalAudioLen)
        header.copyInto(out)
        pcmData.copyInto(out, destinationOffset = 44)
        return out
    }

    private fun putStr(b: ByteArray, off: Int, s: String) {
        // The four-character tags are ASCII, so their UTF-8 bytes are one per character.
        s.toByteArray(Charsets.UTF_8).copyInto(b, off)
    }

    private fun putInt(b: ByteArray, off: Int, v: Int) {
        // Little-endian, lowest byte first: 16000 = 0x3E80 is stored as 80 3E 00 00.
        b[off] = (v and 0xff).toByte()
        b[off + 1] = ((v shr 8) and 0xff).toByte()
        b[off + 2] = ((v shr 16) and 0xff).toByte()
        b[off + 3] = ((v shr 24) and 0xff).toByte()
    }

    private fun putShort(b: ByteArray, off: Int, v: Int) {
        // Low byte first, as WAV requires for its 16-bit fields.
        b[off] = (v and 0xff).toByte()
        b[off + 1] = ((v shr 8) and 0xff).toByte()
    }
}
