/*
 * Uploads a finished voice recording for one conversation, then reloads that chat, while a busy
 * flag marks the send in progress. The file half of the recorder/file pair is read in full and
 * sent as audio/mp4. Any exception becomes a message in err, and the finally step clears the flag
 * and deletes the file whether or not the send succeeded.
 */
package com.gardania.kefu.ui

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import java.io.File

// Sends the recorded voice file, reloads the chat, and always deletes the recording afterwards.
internal class VoiceSendJob(
    private val ctx: Context,
    private val cid: String,
    private val pair: Pair<MediaRecorder, File>,
    private val sendingVoice: MutableState<Boolean>,
    private val msgs: MutableState<List<Msg>>,
    private val loading: MutableState<Boolean>,
    private val conv: MutableState<ConvItem?>,
    private val title: MutableState<String>,
    private val err: MutableState<String>,
) {
    suspend fun run() {
        // Set before any work, so the flag stays true through both the upload and the reload until
        // finally resets it.
        sendingVoice.value = true
        try {
            Api.sendVoice(ctx, cid, pair.second.readBytes(), "audio/mp4")
            // The reload runs only after a successful upload, and a failure in either step is
            // caught below.
            loadChat(ctx, cid, msgs, loading, conv, title, err, true)
        } catch (e: Exception) {
            // A 415 ApiException gets a fixed translated message, and other failures use the
            // exception's message, or a generic one when that is null.
            err.value = if ((e as? Api.ApiException)?.code == 415) Lang.t("暂不支持发语音") else (e.message ?: Lang.t("语音发送失败"))
        } finally {
            sendingVoice.value = false
            // runCatching stops a failed delete from throwing out of finally and replacing the
            // earlier outcome.
            runCatching { pair.second.delete() }
        }
    }
}
