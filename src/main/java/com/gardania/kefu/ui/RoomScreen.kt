/*
 * Sets up a call. It asks the server for a room, creates a LiveKit Room, connects, brings mic and
 * camera in line with the chip states, then watches for remote video. State lives in remembered
 * holders that are handed to the helper functions and also read by the UI, so each side sees what
 * the other writes. Permissions are requested without waiting; whichever finishes later, the grant
 * or the connection, publishes the tracks. Captions open a CaptionWs on first switch-on and feed
 * it from the call's mic, or from a separate capture if that fails. Hang-up ends the call before
 * leaving, and two disposable effects handle teardown.
 */
package com.gardania.kefu.ui

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.gardania.kefu.audio.CallRecorder
import com.gardania.kefu.audio.CaptionWs
import com.gardania.kefu.audio.MicFallback
import com.gardania.kefu.audio.MicTapBridge
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.SurfaceViewRenderer

/** The call room of a conversation: LiveKit video or audio only, mic/camera, live captions, recording, hang up. */
@Composable
fun RoomScreen(cid: String, audioOnly: Boolean, onBack: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // One EGL context for the screen, shared by every VideoView and passed to the dispose effect.
    val eglBase = remember { EglBase.create() }
    // The recorder is separate from the LiveKit room and has its own disposable effect keyed on
    // it.
    val recorder = remember { CallRecorder() }
    // Set as soon as the Room is created, before connect returns, so the chips and the permission
    // callback can reach it while it connects.
    val roomState = remember { mutableStateOf<Room?>(null) }
    // Empty until the server answers. It appears in the title and is passed to the dispose effect,
    // the hang-up and the recording upload.
    val shortCodeState = remember { mutableStateOf("") }
    // Kept after connecting so the caption socket can reuse the room token.
    val roomToken = remember { mutableStateOf("") }
    val micOn = remember { mutableStateOf(true) }
    // The camera starts on only for video calls.
    val camOn = remember { mutableStateOf(!audioOnly) }
    val localTrack = remember { mutableStateOf<VideoTrack?>(null) }
    val remoteTrack = remember { mutableStateOf<VideoTrack?>(null) }
    // Remote video shows only when this is true, even if a remote track exists.
    val remoteCamOn = remember { mutableStateOf(false) }
    val captionOn = remember { mutableStateOf(false) }
    // Each pair's second text is shown under the first, and only when it is not empty.
    val captions = remember { mutableStateListOf<Pair<String, String>>() }
    val status = remember { mutableStateOf(Lang.t("正在建立房间…")) }
    val micTap = remember { mutableStateOf<MicTapBridge?>(null) }
    // Set by installMicTap; when it stays false, captions switch to the separate mic capture.
    val micTapSinkInstalled = remember { mutableStateOf(false) }
    // Both are held in state so the dispose effect can reach them.
    val micFallbackState = remember { mutableStateOf<MicFallback?>(null) }
    val captionWsState = remember { mutableStateOf<CaptionWs?>(null) }
    val recording = remember { mutableStateOf(false) }

    // An audio-only call asks only for the microphone.
    val perms = if (audioOnly) arrayOf(Manifest.permission.RECORD_AUDIO)
        else arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    // Any denial replaces the status line. On a grant with no room yet, nothing happens here,
    // because the connect path syncs the tracks itself.
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { res ->
        if (res.values.any { !it }) status.value = Lang.t("需要摄像头和麦克风权限才能通话")
        // Granted once the room exists: publish the mic and camera now (connecting syncs them too).
        else roomState.value?.let { room ->
            scope.launch {
                syncMicrophone(roomState, micOn)
                syncCamera(roomState, camOn, localTrack)
                if (camOn.value) awaitLocalVideo(room, localTrack)
            }
        }
    }

    // Keyed on Unit, so this runs only when the screen leaves composition, and it is given every
    // holder it may need to close.
    DisposableEffect(Unit) { RoomScreenDisposeResult(this, shortCodeState, ctx, roomState, eglBase, micFallbackState, captionWsState) }
    DisposableEffect(recorder) { CallRecorderDisposable(recorder) }
    BackHandler(onBack = onBack)

    LaunchedEffect(Unit) {
        // The request is launched without waiting for an answer, and the connection below starts
        // at once.
        if (perms.any { ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED }) permLauncher.launch(perms)
        try {
            // Both the camera and audioOnly flags come from audioOnly, so a video call asks for a
            // camera and an audio call does not.
            val nr = Api.nativeRoom(ctx, cid, camera = !audioOnly, audioOnly = audioOnly)
            shortCodeState.value = nr.shortCode
            roomToken.value = nr.token
            status.value = Lang.t("正在连接…")
            val room = LiveKit.create(ctx.applicationContext)
            roomState.value = room
            // connect suspends until the room is joined, and only then does the status change to
            // in-call.
            room.connect(nr.url, nr.token)
            status.value = Lang.t("通话中")
            syncMicrophone(roomState, micOn)
            syncCamera(roomState, camOn, localTrack)
            // Launched as a child coroutine so waiting for the local track does not hold up
            // watchRemoteVideo.
            if (camOn.value) launch { awaitLocalVideo(room, localTrack) }
            watchRemoteVideo(room, remoteTrack, remoteCamOn)
        } catch (e: Exception) {
            // A failure anywhere from the room request to the sync calls ends up as text in the
            // status line.
            status.value = e.message ?: Lang.t("呼叫失败")
        }
    }

    fun toggleCaptions() {
        // Before the room exists the chip stays as it is.
        val room = roomState.value ?: return
        // Switching off only flips the flag and keeps the socket. Switching on again finds the
        // existing socket and returns, so only the first switch-on builds one.
        captionOn.value = !captionOn.value
        if (!captionOn.value || captionWsState.value != null) return
        val cws = CaptionWs(ctx, roomToken.value, CaptionInitHandler(captions), CaptionTextHandler(captions, status),
            CaptionErrorHandler(status), StatusHandler(status))
        // Stored before the async install so a second quick toggle sees it and does not open
        // another socket.
        captionWsState.value = cws
        scope.launch {
            installMicTap(room, cws, captionOn, micTap, micTapSinkInstalled)
            // If the call's audio could not be tapped, a separate capture feeds the same socket
            // and is started right away.
            if (!micTapSinkInstalled.value) {
                status.value = Lang.t("通话流取不到音频，改用独立采集")
                micFallbackState.value = MicFallback(PcmForwarder(cws, captionOn)).also { it.start() }
            }
        }
    }

    fun toggleRecording() {
        if (!recording.value) {
            // When start fails, the flag stays off and only a toast explains why.
            if (recorder.start()) recording.value = true
            else Toast.makeText(ctx, Lang.t("无法开始录音（检查麦克风权限）"), Toast.LENGTH_SHORT).show()
            return
        }
        recording.value = false
        // The elapsed time is read before stop is called.
        val sec = recorder.elapsedSec()
        val bytes = recorder.stop()
        // When stop returns null, nothing is uploaded.
        if (bytes == null) Toast.makeText(ctx, Lang.t("这段没有录到声音"), Toast.LENGTH_SHORT).show()
        // The toast after the upload needs the main thread.
        else scope.launch(Dispatchers.Main) { saveRecording(ctx, bytes, sec, shortCodeState) }
    }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Lang.t("返回")) }
            PageHeader(
                title = Lang.t("{0} · 房间 {1}", Lang.t(if (audioOnly) "语音通话" else "视频通话"), shortCodeState.value),
                subtitle = status.value,
            )
        }
        Box(Modifier.fillMaxWidth().weight(1f).background(MaterialTheme.colorScheme.surfaceVariant)) {
            val remote = remoteTrack.value
            // Without a remote track with its camera on, placeholder text shows instead, worded
            // for audio or video calls.
            if (remote != null && remoteCamOn.value) VideoView(remote, eglBase, Lang.t("对方画面"), Modifier.fillMaxSize())
            else Text(
                Lang.t(if (audioOnly) "语音通话中，可以直接说话" else "等待对方进入…"),
                Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            val local = localTrack.value
            // The local preview is a 108×160dp inset at the top end, drawn over the remote view.
            if (local != null) VideoView(local, eglBase, Lang.t("本地画面"), Modifier.align(Alignment.TopEnd).padding(12.dp).size(108.dp, 160.dp))
            Column(Modifier.align(Alignment.BottomStart).padding(12.dp)) {
                // Only the three newest caption pairs are drawn; older ones stay in the list.
                for ((orig, tr) in captions.takeLast(3)) {
                    Text(orig, color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp)
                    if (tr.isNotEmpty()) Text(tr, color = MaterialTheme.colorScheme.primary, fontSize = 13.sp)
                }
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The flag is flipped first, and the sync in the coroutine then reads the new value.
            FilterChip(micOn.value, Lang.t(if (micOn.value) "麦克风" else "已静音")) {
                micOn.value = !micOn.value
                scope.launch { syncMicrophone(roomState, micOn) }
            }
            // Only video calls get a camera chip. After syncing, turning the camera on also waits
            // for the local track so the preview appears.
            if (!audioOnly) FilterChip(camOn.value, Lang.t("摄像头")) {
                camOn.value = !camOn.value
                scope.launch {
                    syncCamera(roomState, camOn, localTrack)
                    roomState.value?.let { if (camOn.value) awaitLocalVideo(it, localTrack) }
                }
            }
            FilterChip(captionOn.value, Lang.t(if (captionOn.value) "字幕开" else "字幕关")) { toggleCaptions() }
            FilterChip(recording.value, Lang.t(if (recording.value) "录制中" else "录制")) { toggleRecording() }
        }
        Button(
            onClick = {
                scope.launch {
                    // The call is ended and the room disconnected before shortCode is cleared and
                    // the screen is left; the dispose effect holds the same shortCode holder.
                    endCallAndDisconnect(shortCodeState, ctx, roomState)
                    shortCodeState.value = ""
                    onBack()
                }
            },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        ) { Text(Lang.t("挂断")) }
    }
}

/** A track's video on a WebRTC surface; the surface is released when the track changes or leaves. */
@Composable
private fun VideoView(track: VideoTrack, eglBase: EglBase, label: String, modifier: Modifier) {
    // key(track) builds a fresh AndroidView for each new track. The renderer is initialized with
    // the shared EGL context before it is added to the track, and on release it is removed from
    // the track before being freed.
    key(track) {
        AndroidView(
            factory = { c -> SurfaceViewRenderer(c).also { it.init(eglBase.eglBaseContext, null); track.addRenderer(it) } },
            modifier = modifier.semantics { contentDescription = label },
            onRelease = { track.removeRenderer(it); it.release() },
        )
    }
}
