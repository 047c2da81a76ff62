/*
 * Captures 16 kHz mono PCM16 from the voice-communication source on a daemon thread and hands each
 * non-empty read to onFrame. start() and stop() coordinate through the atomic running flag: only a
 * false-to-true swap launches a worker, and the worker reads while the flag stays true. stop()
 * clears the flag and waits up to 600 ms for the worker to finish. The recorder is created, used
 * and released entirely inside the worker; frames counts the delivered chunks.
 */
package com.gardania.kefu.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

// 麦克风兜底通道：独立 AudioRecord 采集 16k 单声道 PCM16，逐帧交给 onFrame。
class MicFallback(
    private val onFrame: (ByteArray) -> Unit,
) {
    private val running = AtomicBoolean(false)
    private var worker: Thread? = null
    val frames = AtomicLong(0)

    val isRunning: Boolean get() = running.get()

    @SuppressLint("MissingPermission")
    fun start() {
        // A concurrent or repeated start() fails the swap and returns without creating a second
        // worker.
        if (!running.compareAndSet(false, true)) return
        worker = thread(name = "caption-mic-fallback", isDaemon = true) {
            val sampleRate = 16000
            // Floor of 16000 / 20 * 2 * 4 = 6400 bytes, four 50 ms chunks, and the recorder gets
            // twice the result.
            val minBuf = AudioRecord.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            ).coerceAtLeast(sampleRate / 20 * 2 * 4)

            var record: AudioRecord? = null
            try {
                // VOICE_COMMUNICATION 语音通信源
                record = AudioRecord(
                    MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBuf * 2,
                )
                if (record.state != AudioRecord.STATE_INITIALIZED) {
                    Log.w("MicFallback", "初始化失败")
                    // finally still releases the recorder; running goes back to false, so isRunning
                    // tells the truth and a later start() tries again.
                    running.set(false)
                    return@thread
                }
                record.startRecording()
                val buf = ByteArray(3200) // 1600 采样 * 2B = 100ms
                while (running.get()) {
                    val n = record.read(buf, 0, buf.size)
                    // Zero and negative results are both skipped without leaving the loop, so
                    // reading continues until stop() clears the flag.
                    if (n > 0) {
                        frames.incrementAndGet()
                        // 拷贝后投递：buf 会被下一轮 read 覆盖
                        // onFrame runs on the worker thread, once per non-empty read.
                        onFrame(if (n == buf.size) buf.copyOf() else buf.copyOf(n))
                    }
                }
            } catch (e: Exception) {
                // An exception from construction, startRecording() or read() ends the worker; the
                // finally block still stops and releases the recorder.
                Log.w("MicFallback", "失败: ${e.message}")
            } finally {
                runCatching { record?.stop() }
                runCatching { record?.release() }
            }
        }
    }

    fun stop() {
        running.set(false)
        // Waits at most 600 ms, and runCatching absorbs an interruption; worker is cleared either
        // way.
        runCatching { worker?.join(600) }
        worker = null
    }
}
