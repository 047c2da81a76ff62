/*
 * Buffers raw audio and turns it into caption callbacks. push gathers bytes under a lock and hands
 * each full buffer to an unbounded channel. One IO coroutine, started in init, drains that channel
 * in order, so only one transcribe-and-translate pair runs at a time. A failure on one chunk goes
 * to onError and the loop moves on to the next chunk.
 */
package com.gardania.kefu.audio

import android.content.Context
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.CaptionLang
import com.gardania.kefu.data.Lang
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 通话实时字幕：收 16k 单声道 PCM16，攒满一段包成 WAV 转写（Api.asr），先回原文，
// 再取译文（Api.subtitle，目标语言 CaptionLang）。请求在后台依次跑，回调回到主线程。
class CaptionWs(
    private val ctx: Context,
    private val roomToken: String,
    private val onInit: (String) -> Unit,
    private val onText: (String, String?, Boolean) -> Unit,
    private val onError: (String) -> Unit,
    private val onStatus: (String) -> Unit,
) {
    companion object {
        // 2 秒一段：16000 采样 × 2 字节 × 2
        private const val CHUNK = 16000 * 2 * 2
    }

    private val pcm = ByteArrayOutputStream()
    private val chunks = Channel<ByteArray>(Channel.UNLIMITED)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        onStatus(Lang.t("字幕已连接"))
        scope.launch {
            for (chunk in chunks) {
                try {
                    val text = Api.asr(ctx, roomToken, Wav16.encode(chunk, 16000, 1))
                    if (text.isBlank()) continue
                    withContext(Dispatchers.Main) { onInit(text) }
                    val (orig, tr) = Api.subtitle(ctx, roomToken, text, CaptionLang.target(ctx))
                    // The third argument is true when no translation came back.
                    withContext(Dispatchers.Main) { onText(orig, tr, tr == null) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { onError(e.message ?: e.toString()) }
                }
            }
        }
    }

    fun push(pcm16: ByteArray) {
        val full = synchronized(pcm) {
            pcm.write(pcm16)
            // Because synchronized is inline, this return leaves push itself. A write that crosses
            // CHUNK sends the whole buffer without splitting it: 63,000 bytes held plus 4,000
            // pushed sends 67,000 bytes.
            if (pcm.size() < CHUNK) return
            pcm.toByteArray().also { pcm.reset() }
        }
        chunks.trySend(full)
    }

    /**
     * Bytes still buffered below CHUNK are never sent, and later pushes fail quietly in trySend.
     */
    fun close() {
        chunks.close()
        scope.cancel()
    }
}
