/*
 * Drives the chat screen under Robolectric to test attachments, the media-library picker,
 * hold-to-talk recording and the customer panel. Each test signs in with Api.login against the
 * server held by StandInRule, launches MainActivity and opens conversation cv-alice through
 * openChat. It then acts on the Compose tree and checks the rows the server store kept, such as
 * messages, media, media_files, contacts and tags. Some tests edit that store mid-test to make a
 * request fail. The voice tests swap in FileWritingRecorder so that stopping a recording leaves
 * bytes to upload.
 */
package com.gardania.kefu

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import java.io.File
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import standin.long
import standin.str
import standin.strings
import standin.with

/** Attachments, the library picker, hold-to-talk and the customer panel, from the chat with Alice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChatExtrasTest {
    /**
     * Order 0 makes this the outer rule, so its server exists around the compose rule and the
     * whole test body; tests read and change standIn.server.store directly.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    /**
     * An empty compose rule sets no content of its own and works on the UI that the launched
     * MainActivity shows, so every ui query must come after openChat.
     */
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Set by openChat's onActivity callback; pick and the permission test use it for Robolectric's
     * record of started activities and permission requests, so they only work after openChat.
     */
    private lateinit var activity: Activity

    /**
     * Runs before each test so that no conversation list cached in ConvStore by an earlier test
     * shows up in this one.
     */
    @Before fun noCachedList() = ConvStore.clear()

    /** Logs in, opens the chat with Alice and waits for her last message. */
    private fun openChat() {
        // Api.login runs inside runBlocking, so sign-in completes before the activity launches.
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // The list arrives from the server asynchronously, so the row is awaited before it is
        // clicked.
        waitFor("Alice Chen")
        ui.onNodeWithText("Alice Chen").performClick()
        waitFor("Do you ship to Singapore?")
    }

    /**
     * Counts matching nodes instead of asserting one, so it returns false rather than throwing
     * when the text is absent; that makes it safe to call inside waitUntil.
     */
    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Polls for up to 5 seconds; if the text never appears, waitUntil throws and the test fails.
     */
    private fun waitFor(text: String) = ui.waitUntil(5_000) { shows(text) }
    /**
     * Takes the source label and looks up the shown text with Lang.t, so the taps do not depend on
     * the display language.
     */
    private fun tap(zh: String) = ui.onNodeWithText(Lang.t(zh)).performClick()
    /** A tap inside the customer panel, which scrolls. */
    private fun tapInPanel(zh: String) = ui.onNodeWithText(Lang.t(zh)).performScrollTo().performClick()

    /**
     * The file name matters: MimeTypeMap resolves the type from its extension, and tests check
     * that media_url ends with this name.
     */
    private fun file(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(ctx.cacheDir, name).apply { writeBytes(bytes) })

    /** Answers the picker the app started with these uris; returns the picker's intent. */
    private fun pick(vararg uris: Uri): Intent {
        // Reads the activity the app started for a result after the picker option was tapped, so
        // pick must come after that tap.
        val started = shadowOf(activity).nextStartedActivityForResult
        val data = Intent().apply {
            // All uris go into one ClipData: the first creates it and the rest are added as items,
            // which is the form of a multi-item pick result. uris must not be empty, since uris[0]
            // is read.
            clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        // Delivers RESULT_OK with this data for the started intent, which lets the app's result
        // handler upload the files.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        // The returned intent lets a test check which MIME types the app asked the picker for.
        return started.intent
    }

    /**
     * Keeps cv-alice's stored messages in store order and takes the last n, which are the ones the
     * app just sent.
     */
    private fun lastMessages(n: Int) = standIn.server.store.list("messages").filter { it.str("conv_id") == "cv-alice" }.takeLast(n)

    @Test fun photosAndVideosUploadOneByOneAndShowInTheChat() {
        // The png and mp4 extensions are registered so the picked files resolve to these types.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        openChat()
        ui.onNodeWithContentDescription(Lang.t("附件")).performClick()
        tap("图片 / 视频（可多选）")
        pick(file("rose.png", byteArrayOf(1, 2, 3)), file("tour.mp4", ByteArray(2048)))
        // Waits for two placeholder bubbles, one per file, so both uploads must have finished and
        // shown before the store is checked.
        ui.waitUntil(5_000) { ui.onAllNodesWithText(Lang.t("[非文字消息]")).fetchSemanticsNodes().size == 2 }
        val sent = lastMessages(2)
        assertEquals(listOf("image/png", "video/mp4"), sent.map { it.str("media_mime") })
        // URLs keep the picked names in pick order, one message per file.
        assertEquals(listOf("rose.png", "tour.mp4"), sent.map { it.str("media_url")!!.substringAfterLast('/') })
        // The last media row is the mp4; a size of 2048 equals the ByteArray written, so the whole
        // file went up.
        assertEquals(2048L, standIn.server.store.list("media").last().long("size"))
    }

    @Test fun documentsAskForTheOfficeTypesAndUpload() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        openChat()
        ui.onNodeWithContentDescription(Lang.t("附件")).performClick()
        tap("文件附件（PDF / Word / Excel…）")
        val asked = pick(file("prices.pdf", "%PDF-1.4".toByteArray()))
        // The intent pick returns is the one the app started, and its EXTRA_MIME_TYPES must
        // include application/pdf.
        assertTrue("application/pdf" in asked.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!)
        waitFor(Lang.t("[非文字消息]"))
        assertEquals("application/pdf", lastMessages(1)[0].str("media_mime"))
        assertTrue(lastMessages(1)[0].str("media_url")!!.endsWith("/prices.pdf"))
    }

    @Test fun libraryItemsArePickedAndSent() {
        openChat()
        ui.onNodeWithContentDescription(Lang.t("附件")).performClick()
        tap("从素材库选择")
        waitFor("Greenhouse tour")
        ui.onNodeWithText("White roses catalogue").performClick()
        ui.onNodeWithText("Wholesale price list").performClick()
        // The send button's label carries the number of picked items, here 2.
        ui.onNodeWithText(Lang.t("发送 {0} 条", 2)).performClick()
        // The picker's title disappearing shows that a successful send closed the picker.
        ui.waitUntil(5_000) { !shows(Lang.t("从素材库选择（可多选）")) }
        waitFor("Wholesale price list")
        // Types follow pick order: the catalogue goes out as image and the price list as file.
        assertEquals(listOf("image", "file"), lastMessages(2).map { it.str("msg_type") })
    }

    @Test fun aLibrarySendThatFailsKeepsThePickerOpenWithTheReason() {
        openChat()
        ui.onNodeWithContentDescription(Lang.t("附件")).performClick()
        tap("从素材库选择")
        waitFor("Greenhouse tour")
        ui.onNodeWithText("Greenhouse tour").performClick()
        // Removing lib-tour from the server library after it was picked makes the send fail on the
        // server side.
        standIn.server.store.list("media_library").removeAll { it.str("id") == "lib-tour" }
        ui.onNodeWithText(Lang.t("发送 {0} 条", 1)).performClick()
        // The server's reason is shown as sent, not passed through Lang.t.
        waitFor("素材不存在")
        // The picker title still exists, so a failed send leaves the picker open.
        ui.onNodeWithText(Lang.t("从素材库选择（可多选）")).assertExists()
    }

    @Test fun aShortPressIsTooShortToSend() {
        // Granting RECORD_AUDIO up front means the press starts recording with no permission
        // request.
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openChat()
        // down and up with no pause between them, shorter than any hold the app accepts.
        ui.onNodeWithContentDescription(Lang.t("按住说话")).performTouchInput { down(center); up() }
        waitFor(Lang.t("说话时间太短"))
        // The newest message in the chat must still not be a voice message.
        assertTrue(lastMessages(1)[0].str("msg_type") != "voice")
    }

    /**
     * Uses FileWritingRecorder in place of Robolectric's MediaRecorder shadow, so stop leaves a
     * file for the app to upload.
     */
    @Test @Config(shadows = [FileWritingRecorder::class])
    fun holdingASecondSendsTheRecording() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openChat()
        holdToTalk()
        waitFor("▶ " + Lang.t("语音"))
        val media = standIn.server.store.list("media_files").last()
        assertEquals("audio/mp4", media.str("mime"))
        // The store keeps the upload Base64-encoded; decoded it must equal
        // FileWritingRecorder.BYTES exactly.
        assertArrayEquals(FileWritingRecorder.BYTES, Base64.getDecoder().decode(media.str("data")))
    }

    @Test @Config(shadows = [FileWritingRecorder::class])
    fun aChannelWithoutVoiceSaysVoiceIsNotSupported() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Turns voice off for channel ch-wa-main, which this test expects the chat to use, so the
        // voice send is refused.
        standIn.server.store.update("channels", "ch-wa-main") { it.with("voice" to false) }
        openChat()
        holdToTalk()
        waitFor("暂不支持发语音")
    }

    @Test @Config(shadows = [FileWritingRecorder::class])
    fun slidingAwayBeforeReleasingCancelsTheRecording() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openChat()
        val mic = ui.onNodeWithContentDescription(Lang.t("按住说话"))
        mic.performTouchInput { down(center) }
        // Holds for 1.2 s of real time, the same hold after which holdToTalk sends.
        Thread.sleep(1_200)
        // Moves 600 px up before releasing, which cancels the recording.
        mic.performTouchInput { moveBy(Offset(0f, -600f)); up() }
        Thread.sleep(500)
        ui.waitForIdle()
        // media_files must hold exactly one row and the too-short notice must be absent, so the
        // slide-away counts as a cancel, not as a short press.
        assertEquals(1, standIn.server.store.list("media_files").size)
        assertTrue(!shows(Lang.t("说话时间太短")))
    }

    /**
     * Presses the mic, waits 1.2 s on the real clock, then releases; callers assert on what the
     * release leads to.
     */
    private fun holdToTalk() {
        val mic = ui.onNodeWithContentDescription(Lang.t("按住说话"))
        mic.performTouchInput { down(center) }
        Thread.sleep(1_200)
        mic.performTouchInput { up() }
    }

    @Test fun withoutTheMicrophonePermissionNothingIsRecorded() {
        openChat()
        ui.onNodeWithContentDescription(Lang.t("按住说话")).performTouchInput { down(center); up() }
        // No permission was granted, so the press makes the app request RECORD_AUDIO; Robolectric
        // records that request.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Answers the request with PERMISSION_DENIED through the activity's callback, as the
        // system would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor(Lang.t("无法开始录音（检查麦克风权限）"))
    }

    @Test fun customerPanelEditsCreatesAndSavesTags() {
        openChat()
        ui.onNodeWithContentDescription(Lang.t("更多")).performClick()
        tap("客户资料")
        waitFor("Interested")
        ui.onNodeWithText("VIP").assertExists()
        tap("编辑")
        waitFor("Sample sent")
        // Each tag chip toggles: Interested is deselected here and Sample sent is selected next.
        ui.onNodeWithText("Interested").performClick()
        ui.onNodeWithText("Sample sent").performClick()
        // Types a new child tag name, which tapInPanel then creates.
        ui.onNodeWithText(Lang.t("新子标签名")).performTextInput("Florist")
        tapInPanel("新建")
        // The text field also contains Florist, so the wait looks for a Florist node without a
        // set-text action, meaning the created tag chip.
        ui.waitUntil(5_000) { ui.onAllNodes(hasText("Florist") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        tapInPanel("保存")
        waitFor(Lang.t("阶段：") + Lang.t("有效客户"))   // Alice was in the lead pool already
        assertTrue(!shows("Interested"))
        // Closing reloads the chat (marking it read again); opened again, the panel shows the saved tags.
        standIn.server.store.update("conversations", "cv-alice") { it.with("unread_count" to 1) }
        tap("关闭")
        // Returning to 0 shows that closing the panel reloaded the chat.
        ui.waitUntil(5_000) { standIn.server.store.find("conversations", "cv-alice")!!.long("unread_count") == 0L }
        ui.onNodeWithContentDescription(Lang.t("更多")).performClick()
        tap("客户资料")
        waitFor("Sample sent")
        assertTrue(!shows("Interested"))
        val alice = standIn.server.store.find("contacts", "ct-alice")!!
        val florist = standIn.server.store.list("tags").first { it.str("name") == "Florist" }
        // The new tag is stored under parent tg-potential.
        assertEquals("tg-potential", florist.str("parent_id"))
        // The saved tags are VIP, Sample sent and the new Florist tag, with Interested removed.
        assertEquals(setOf("t-vip", "t-sample", florist.str("id")), alice.strings("tag_ids").toSet())
        assertEquals("valid", alice.str("stage"))
    }

    @Test fun aiAnalysisShowsTheFormattedResultAndCloses() {
        openChat()
        ui.onNodeWithContentDescription(Lang.t("更多")).performClick()
        tap("客户资料")
        tap("AI 客户分析")
        // The analysis result is one text with several sections, so it is matched by substring.
        waitFor(Lang.t("【总结】"), substring = true)
        // Joins the node's text values into one string so that each section can be checked.
        val text = ui.onNodeWithText(Lang.t("【总结】"), substring = true).fetchSemanticsNode()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString()
        assertTrue(text, text.contains("Alice Chen: Do you ship to Singapore?"))
        assertTrue(text, text.contains(Lang.t("【建议阶段】") + Lang.t("潜在客户")))
        assertTrue(text, text.contains(Lang.t("【最关心】") + "ship"))
        tap("知道了")
        ui.waitUntil(5_000) { !shows(Lang.t("知道了")) }
    }

    @Test fun panelFailuresShowTheReasonAndKeepEditing() {
        openChat()
        ui.onNodeWithContentDescription(Lang.t("更多")).performClick()
        tap("客户资料")
        tap("编辑")
        waitFor("Sample sent")
        // Deleting ct-alice on the server makes the next save and the analysis both fail.
        standIn.server.store.list("contacts").removeAll { it.str("id") == "ct-alice" }
        tapInPanel("保存")
        waitFor("客户不存在")
        // The save button is still there, so the panel stays in editing after a failure.
        ui.onNodeWithText(Lang.t("保存")).assertExists()
        tapInPanel("AI 客户分析")
        // The analysis failure shows its prefix followed by the server's reason.
        waitFor(Lang.t("分析失败：") + "客户不存在")
    }

    /**
     * The same 5-second wait as waitFor, but it can match a substring of a node's text.
     */
    private fun waitFor(text: String, substring: Boolean) =
        ui.waitUntil(5_000) { ui.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
}

/** MediaRecorder whose stop leaves a recording in its output file, as a device's recorder would. */
@Implements(MediaRecorder::class)
class FileWritingRecorder : ShadowMediaRecorder() {
    /**
     * Runs the shadow's usual stop first, then writes BYTES to outputPath, the file the app gave
     * the recorder, so the app finds a non-empty recording.
     */
    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(BYTES)
    }

    companion object {
        /**
         * The exact bytes the voice upload test expects to find in media_files.
         */
        val BYTES = "ftypM4A voice".toByteArray()
    }
}
