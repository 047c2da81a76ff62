/*
 * Drives the call room end to end on Robolectric, with StandInRule's server as the backend and a
 * LiveKit client as the customer. Each test signs in, opens Alice's chat and starts a call through
 * callAlice, then reads the call record the server stored through call. A Tone source stands in
 * for the host's microphone, so captions and recordings get real-time audio. Some tests edit the
 * server store mid-call, such as ending the call or clearing calls, to force the failure paths.
 */
package com.gardania.kefu

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import standin.long
import standin.str
import standin.with

/** The call room, started from a chat's call menu: pictures, mic and camera, captions, recording, hang up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RoomTest {
    /**
     * Order 0 makes the server rule outermost, so kefu.base is set before any activity starts and
     * the server is shut down only after Compose is done.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Set only by callAlice; close() skips tests that never launched an activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** The host's microphone: a 440 Hz tone at half scale, in real time. */
    private class Tone(private val rate: Int) : ShadowAudioRecord.AudioRecordSource {
        /**
         * The sample counter lives across reads, so the sine wave continues smoothly from one
         * buffer to the next.
         */
        private var n = 0L
        override fun readInByteArray(b: ByteArray, off: Int, len: Int, blocking: Boolean): Int {
            for (i in 0 until len / 2) {
                // At 16000 Hz one period is 16000 / 440 ≈ 36.4 samples; an amplitude of 16000 is
                // about half of the 16-bit maximum of 32767.
                val s = (16000 * sin(2 * PI * 440 * n++ / rate)).toInt()
                // Writes 16-bit PCM, low byte first (little-endian).
                b[off + 2 * i] = s.toByte(); b[off + 2 * i + 1] = (s shr 8).toByte()
            }
            // Sleeps as long as the audio lasts: 3200 bytes at 16000 Hz is 1600 samples, so 100
            // ms.
            Thread.sleep(len * 1000L / (rate * 2))
            return len
        }
    }

    @Before fun grantedAndMic() {
        // Drops any conversation list a previous test left in memory.
        ConvStore.clear()
        // Granted up front, so the room never stops to ask for mic or camera.
        shadowOf(ctx).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Each AudioRecord gets its own Tone at its own sample rate, with the counter starting at
        // zero.
        ShadowAudioRecord.setSourceProvider { Tone(it.sampleRate) }
    }

    @After fun close() { scenario?.close() }

    /**
     * Exact-text match that returns false instead of failing when nothing matches.
     */
    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun showsPicture(label: String) = ui.onAllNodesWithContentDescription(Lang.t(label)).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String, ms: Long = 5_000) = ui.waitUntil(ms) { shows(text) }
    private fun toast(): String {
        // Toasts are posted to the main looper, so it is idled on each poll; a toast that never
        // appears fails after 5 s.
        ui.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }
    /**
     * Re-read on each access: the newest call record on the server, which is the one callAlice
     * started.
     */
    private val call get() = standIn.server.store.list("calls").last()

    /** Signs in, opens Alice's chat and picks a call kind from its call menu. */
    private fun callAlice(audioOnly: Boolean = false) {
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Alice Chen")
        ui.onNodeWithText("Alice Chen").performClick()
        // The chat loads asynchronously, so this waits for the call-menu button first.
        ui.waitUntil(5_000) { ui.onAllNodesWithContentDescription(Lang.t("选择通话方式")).fetchSemanticsNodes().isNotEmpty() }
        ui.onNodeWithContentDescription(Lang.t("选择通话方式")).performClick()
        ui.onNodeWithText(Lang.t(if (audioOnly) "语音通话" else "视频通话")).performClick()
        // Returns only once the room is in the call.
        waitFor(Lang.t("通话中"))
    }

    /** The customer joins the call room from their link, camera on. */
    private fun customerJoins(): Room = LiveKit.create(ctx).also {
        // Uses the URL and customer token from the stored call record; the camera is on so the
        // host gets a remote picture.
        runBlocking { it.connect(call.str("url")!!, call.str("customer_token")!!); it.localParticipant.setCameraEnabled(true) }
    }

    @Test fun videoCallFromAChatShowsMyPreviewThenTheCustomer() {
        callAlice()
        // The title is the call kind plus the room's short code.
        waitFor(Lang.t("{0} · 房间 {1}", Lang.t("视频通话"), call.str("short_code")))
        assertEquals("cv-alice", call.str("conversation_id"))
        ui.waitUntil(5_000) { showsPicture("本地画面") }
        // Until the customer joins, only the host's own picture and a waiting note are shown.
        ui.onNodeWithText(Lang.t("等待对方进入…")).assertExists()
        customerJoins()
        ui.waitUntil(5_000) { showsPicture("对方画面") }
    }

    @Test fun audioCallFromAChatHasNoCamera() {
        callAlice(audioOnly = true)
        assertEquals("audio", call.str("kind"))
        ui.onNodeWithText(Lang.t("语音通话中，可以直接说话")).assertExists()
        assertFalse(shows(Lang.t("摄像头")) || showsPicture("本地画面"))
    }

    @Test fun micAndCameraSwitchTheirTracks() {
        callAlice()
        val customer = customerJoins()
        ui.waitUntil(5_000) { showsPicture("本地画面") }
        ui.onNodeWithText(Lang.t("摄像头")).performClick()
        ui.waitUntil(5_000) { !showsPicture("本地画面") }
        // The host's camera is unpublished, not just muted: the customer sees no video publication
        // from its one remote participant.
        assertEquals(emptyList<Any>(), customer.remoteParticipants.values.single().videoTrackPublications)
        ui.onNodeWithText(Lang.t("摄像头")).performClick()
        ui.waitUntil(5_000) { showsPicture("本地画面") }
        ui.onNodeWithText(Lang.t("麦克风")).performClick()
        waitFor(Lang.t("已静音"))
    }

    @Test fun captionsShowWhatIsSaidThenItsTranslation() {
        callAlice()
        ui.onNodeWithText(Lang.t("字幕关")).performClick()
        waitFor(Lang.t("字幕已连接"))
        // Captions arrive only after enough tone has streamed in real time, hence the 15 s limit.
        waitFor("语音 2.0 秒", 15_000)
        // The translation follows the original, tagged with its target language.
        waitFor("[en] 语音 2.0 秒")
    }

    @Test fun captionsWithoutATranslationSayTheOriginalComesFirst() {
        // With English removed from the server's translation languages, captions fall back to the
        // original text.
        standIn.server.store.list("mt_languages").removeIf { it.str("id") == "en" }
        callAlice()
        ui.onNodeWithText(Lang.t("字幕关")).performClick()
        waitFor(Lang.t("译文暂不可用，先看原文"), 15_000)
        ui.onNodeWithText("语音 2.0 秒").assertExists()
    }

    @Test fun captionErrorsShowOnTheStatusLine() {
        callAlice()
        // Ending the call on the server before captions start makes the caption connection fail
        // with the server's message.
        standIn.server.store.update("calls", call.str("id")!!) { it.with("status" to "ended") }
        ui.onNodeWithText(Lang.t("字幕关")).performClick()
        waitFor(Lang.t("字幕：{0}", "房间已过期，请重新发起通话"), 15_000)
    }

    @Test fun recordingIsUploadedAndSaved() {
        callAlice()
        ui.onNodeWithText(Lang.t("录制")).performClick()
        waitFor(Lang.t("录制中"))
        // Records for more than a second, so the saved duration is not zero.
        Thread.sleep(1_200)
        ui.onNodeWithText(Lang.t("录制中")).performClick()
        val toast = toast()
        val rec = standIn.server.store.list("recordings").single()
        assertEquals(call.str("short_code"), rec.str("room_code"))
        // Size is shown in whole KB by integer division: for example, 38400 bytes gives 37.
        assertEquals(Lang.t("已保存（{0}KB，{1}秒）", rec.long("size")!!.toInt() / 1024, rec.long("duration_sec")!!.toInt()), toast)
    }

    @Test fun recordingUploadFailureSaysSo() {
        callAlice()
        ui.onNodeWithText(Lang.t("录制")).performClick()
        Thread.sleep(600)
        // With no calls on the server, the upload on stop is refused.
        standIn.server.store.list("calls").clear()
        ui.onNodeWithText(Lang.t("录制中")).performClick()
        assertEquals(Lang.t("上传失败，请检查网络"), toast())
        System.setProperty("kefu.base", "http://127.0.0.1:1")   // a network error is a failure too
        // Port 1 refuses the connection; uploadRecording gives null rather than throwing.
        assertNull(runBlocking { Api.uploadRecording(ByteArray(100), "any", 1) })
    }

    @Test fun hangUpEndsTheCallAndReturnsToTheChat() {
        callAlice()
        val customer = customerJoins()
        ui.onNodeWithText(Lang.t("挂断")).performClick()
        // The call-menu button showing again means the screen is back in the chat.
        ui.waitUntil(5_000) { ui.onAllNodesWithContentDescription(Lang.t("选择通话方式")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("ended", call.str("status"))
        assertEquals("hangup", call.str("end_reason"))
        // The host has left the room, so the customer sees no one.
        assertEquals(0, customer.remoteParticipants.size)
    }

    @Test fun backLeavesTheRoomAndEndsTheCallInTheBackground() {
        callAlice()
        val customer = customerJoins()
        // Back is sent through the activity's dispatcher, as the system back key would be.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        ui.waitUntil(5_000) { ui.onAllNodesWithContentDescription(Lang.t("选择通话方式")).fetchSemanticsNodes().isNotEmpty() }
        // The call is ended in the background, so the status is polled rather than checked once.
        ui.waitUntil(5_000) { call.str("status") == "ended" }
        assertEquals(0, customer.remoteParticipants.size)
    }
}
