/*
 * Records a push-to-talk voice clip for the length of one press. On press it starts a mono 16 kHz
 * AAC recorder into a cache file and publishes it through recPair, recording and recStart. On
 * release it takes them back and stops the recorder. It then sends clips of one second or more
 * through VoiceSendJob and deletes the rest.
 */
package com.gardania.kefu.ui

import android.content.Context
import android.media.MediaRecorder

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PressGestureScope.voiceRecordGesture(
    ctx: Context, scope: CoroutineScope,
    recPair: MutableState<Pair<MediaRecorder, File>?>, recording: MutableState<Boolean>, recStart: MutableState<Long>, err: MutableState<String>,
    cid: String,
    sendingVoice: MutableState<Boolean>, msgs: MutableState<List<Msg>>, loading: MutableState<Boolean>, conv: MutableState<ConvItem?>, title: MutableState<String>,
) {
try {
    // The millisecond timestamp gives each clip its own cache file.
    val f = File(ctx.cacheDir, "v-${System.currentTimeMillis()}.m4a")
    @Suppress("DEPRECATION")
    val mr = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) MediaRecorder(ctx) else MediaRecorder()
    try {
    // MediaRecorder needs this order: source, format, encoder settings, output file, prepare,
    // start.
    mr.setAudioSource(MediaRecorder.AudioSource.MIC)
    mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
    mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
    mr.setAudioSamplingRate(16000); mr.setAudioChannels(1)
    mr.setOutputFile(f.absolutePath); mr.prepare(); mr.start()
    } catch (e: Exception) { mr.release(); throw e }   // a recorder that never started is released here
    // Set only after start succeeds, so a failed start leaves recPair null and the release step
    // does nothing.
    recPair.value = mr to f; recording.value = true; recStart.value = System.currentTimeMillis()
} catch (e: Exception) { err.value = Lang.t("录音打不开：{0}", e.message.orEmpty()) }
val released = tryAwaitRelease()  // true=正常松手发出；false=被取消(滑走)
val pr = recPair.value; recPair.value = null; recording.value = false
if (pr != null) {
    // runCatching keeps a throwing stop from skipping release and the later cleanup.
    runCatching { pr.first.stop() }; runCatching { pr.first.release() }
    // Truncated seconds: 1,800 ms gives 1 and is sent, 950 ms gives 0 and counts as too short.
    val dur = ((System.currentTimeMillis() - recStart.value) / 1000).toInt()
    if (released && dur >= 1) {
        scope.launch {
            VoiceSendJob(ctx, cid, pr, sendingVoice, msgs, loading, conv, title, err).run()
        }
    } else { runCatching { pr.second.delete() }; if (released && dur < 1) err.value = Lang.t("说话时间太短") }
}
}

private suspend fun sendVoiceRecording(
    ctx: Context,
    cid: String,
    pair: Pair<MediaRecorder, File>,
    sendingVoice: MutableState<Boolean>,
    msgs: MutableState<List<Msg>>,
    loading: MutableState<Boolean>,
    conv: MutableState<ConvItem?>,
    title: MutableState<String>,
    err: MutableState<String>,
) {
    // Runs the job in the caller's coroutine rather than launching a new one.
    VoiceSendJob(ctx, cid, pair, sendingVoice, msgs, loading, conv, title, err).run()
}
