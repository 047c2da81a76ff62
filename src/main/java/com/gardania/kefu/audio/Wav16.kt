/*
 * Wraps raw 16-bit PCM of any sample rate and channel count in a 44-byte WAV header, with
 * little-endian fields, followed by a copy of the samples.
 */
package com.gardania.kefu.audio

// 录音 WAV 封装：把 PCM16 字节包成标准 WAV（44 字节头 + PCM）。
object Wav16 {
    fun encode(pcm16: ByteArray, sampleRate: Int, channels: Int): ByteArray {
        // Bits per sample are fixed at 16; for 16000 Hz stereo, byteRate is 64000 and blockAlign
        // is 4.
        val byteRate = sampleRate * channels * 2
        val blockAlign = channels * 2
        val dataSize = pcm16.size
        val wav = ByteArray(44 + dataSize)
        // Each character's code is truncated to one byte, which matches ASCII for the four-letter
        // tags.
        fun put(o: Int, s: String) { s.forEachIndexed { i, c -> wav[o + i] = c.code.toByte() } }
        fun putInt(o: Int, v: Int) {
            wav[o] = (v and 0xff).toByte(); wav[o + 1] = (v shr 8 and 0xff).toByte()
            wav[o + 2] = (v shr 16 and 0xff).toByte(); wav[o + 3] = (v shr 24 and 0xff).toByte()
        }
        fun putShort(o: Int, v: Int) {
            wav[o] = (v and 0xff).toByte(); wav[o + 1] = (v shr 8 and 0xff).toByte()
        }
        // 36 + dataSize is the header bytes after the first eight plus the data, so 8000 PCM bytes
        // give 8036.
        put(0, "RIFF"); putInt(4, 36 + dataSize); put(8, "WAVE")
        put(12, "fmt "); putInt(16, 16); putShort(20, 1); putShort(22, channels)
        putInt(24, sampleRate); putInt(28, byteRate); putShort(32, blockAlign); putShort(34, 16)
        put(36, "data"); putInt(40, dataSize)
        System.arraycopy(pcm16, 0, wav, 44, dataSize)
        return wav
    }
}
