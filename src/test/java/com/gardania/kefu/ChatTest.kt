/*
 * Tests the chat screen of MainActivity: opening from the list or a notification, loading and
 * paging, live socket updates, sending with quotes and quick replies, bubble actions and the
 * overflow menu. Tests sign in, launch the activity into app and open a conversation by name. They
 * then act on the Compose tree, changing the server store directly to add data or cause failures,
 * and check the rows the app wrote. settle drains the main looper between short sleeps so that
 * work posted from other threads reaches the screen before waitFor polls.
 * aCancelledLoadLeavesNoNotice calls loadChat directly without any UI.
 */
package com.gardania.kefu

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import com.gardania.kefu.push.PushNav
import com.gardania.kefu.push.PushService
import com.gardania.kefu.ui.loadChat
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.long
import standin.str
import standin.with

/** The chat screen, opened from the conversation list or a notification tap, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChatTest {
    /**
     * Order 0 makes the server rule wrap the compose rule, so the server is present for the whole
     * test and for closeApp.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    /**
     * Holds no content of its own; queries act on the UI of the activity that open launches.
     */
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so it always reads the current test's server store.
     */
    private val store get() = standIn.server.store

    /**
     * Null when a test never launches the activity, which is why closeApp uses a safe call.
     */
    private var app: ActivityScenario<MainActivity>? = null

    /**
     * Clears ConvStore before each test so that no list cached by an earlier test is shown.
     */
    @Before fun noCachedList() = ConvStore.clear()

    /** Closing the app leaves the chat, which closes its inbox socket before the stand-in stops. */
    @After fun closeApp() { app?.close() }

    private fun shows(text: String, substring: Boolean = false) =
        ui.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String, substring: Boolean = false) = ui.waitUntil(5_000) { shows(text, substring) }

    /** Signs in as the owner, starts the app and opens the chat of the named customer from the list. */
    private fun open(name: String, lastLine: String) {
        // Sign-in finishes inside runBlocking before the launch, so the activity starts signed in.
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        // Kept so that closeApp can close this scenario after the test.
        app = ActivityScenario.launch(MainActivity::class.java)
        waitFor(name)
        ui.onNodeWithText(name).performClick()
        waitFor(lastLine)
    }

    /** Lets what the server pushed (or a notification tap) reach the screen before the next wait. */
    private fun settle() = repeat(10) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun longPress(text: String, action: String) {
        // A long press opens the bubble's action menu, and the next line taps the named action.
        ui.onNodeWithText(text).performTouchInput { longClick() }
        ui.onNodeWithText(Lang.t(action)).performClick()
    }

    private fun menu(item: String) {
        ui.onNodeWithContentDescription(Lang.t("更多")).performClick()
        ui.onNodeWithText(Lang.t(item)).performClick()
    }

    private fun send(text: String) {
        // Expects exactly one text field on the screen, the message input.
        ui.onNode(hasSetTextAction()).performTextInput(text)
        ui.onNodeWithText(Lang.t("发送")).performClick()
    }

    /** Waits until the sent text has left the input and stands in a bubble. */
    private fun waitSent(text: String) = ui.waitUntil(5_000) {
        // Both conditions must hold: the input no longer contains the text, and some node shows
        // it.
        ui.onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isEmpty() && shows(text)
    }

    @Test fun openFromTheListShowsTheMessagesMarksReadAndGoesBack() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        ui.onNodeWithText("Hello, I saw your ad on Facebook.").assertExists()
        ui.onNodeWithText(Lang.t("未分配客服")).assertExists()
        // Opening the chat must bring the server's unread count to 0.
        ui.waitUntil(5_000) { store.find("conversations", "cv-bob")!!.long("unread_count") == 0L }
        // The open conversation's id is in PushService.currentConvId while the chat shows, and it
        // is cleared on back.
        assertEquals("cv-bob", PushService.currentConvId)
        ui.onNodeWithContentDescription(Lang.t("返回")).performClick()
        waitFor("Alice Chen")
        assertNull(PushService.currentConvId)
    }

    @Test fun aNotificationTapOpensItsChat() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        // Set on the UI thread through runOnIdle, as a notification tap would set it.
        ui.runOnIdle { PushNav.pendingConvId = "cv-alice" }
        settle()
        waitFor("Do you ship to Singapore?")
        // The pending id is cleared once the chat has opened.
        assertNull(PushNav.pendingConvId)
    }

    @Test fun aFailedLoadShowsWhyOverTheCachedMessages() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        ui.onNodeWithContentDescription(Lang.t("返回")).performClick()
        waitFor("Alice Chen")
        // Deleting cv-bob on the server makes the reopen fail while the earlier messages stay
        // cached.
        store.list("conversations").removeIf { it.str("id") == "cv-bob" }
        ui.onNodeWithText("Bob Tan").performClick()
        waitFor("会话不存在")
        ui.onNodeWithText("Hi, is the 20% discount still on?").assertExists()
    }

    @Test fun aCancelledLoadLeavesNoNotice() {
        val err = mutableStateOf("")
        runBlocking {
            Api.login(ctx, "owner@kefu.test", "kefu-pass")
            // UNDISPATCHED runs loadChat at once up to its first suspension, and the job is then
            // cancelled; err must stay empty, so a cancel shows no error.
            launch(start = CoroutineStart.UNDISPATCHED) {
                loadChat(ctx, "cv-alice", mutableStateOf(emptyList()), mutableStateOf(false), mutableStateOf(null), mutableStateOf(""), err)
            }.cancel()
        }
        assertEquals("", err.value)
    }

    @Test fun olderMessagesComeInAtTheTop() {
        repeat(60) { standIn.server.inbound("cv-carla", "Line $it") }
        open("Carla Diaz", "Line 59")
        // The older page comes in above what is shown, so the top is reached again.
        ui.waitUntil(5_000) {
            // Scrolls to the top on every poll until the older page holding the fixture message
            // has loaded.
            ui.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            shows("Any update on order A-2207?")
        }
    }

    @Test fun liveUpdatesAddMessagesAndPatchTheirStatus() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        Thread.sleep(500)   // the socket opens on OkHttp's thread
        standIn.server.inbound("cv-bob", "Are you open today?")
        settle()
        waitFor("Are you open today?")
        // Marks message 1002 as failed through the socket, and the bubble must show the failure
        // text.
        standIn.server.messageStatus(1002, "failed")
        settle()
        waitFor(Lang.t("发送失败"), substring = true)
    }

    @Test fun sendAReplyQuotingAMessage() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        longPress("Hi, is the 20% discount still on?", "引用")
        waitFor(Lang.t("回复：{0}", "Hi, is the 20% discount still on?"))
        send("Yes, until Friday.")
        waitSent("Yes, until Friday.")
        // The sent reply points to 1003, the id of the quoted message.
        assertEquals(1003L, store.list("messages").last().long("reply_to_id"))
        // The cancel-quote control disappears once the reply has been sent.
        ui.waitUntil(5_000) { !shows(Lang.t("取消引用")) }
    }

    @Test fun aFailedSendKeepsTheDraft() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        store.list("conversations").removeIf { it.str("id") == "cv-bob" }
        send("Anyone?")
        waitFor("会话不存在")
        // The send failed because the conversation is gone, so the input still holds the draft.
        ui.onNode(hasSetTextAction()).assert(hasText("Anyone?"))
    }

    @Test fun aQuickReplyGoesIntoTheDraft() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        ui.onNode(hasSetTextAction()).performTextInput("Hi.")
        ui.onNodeWithText(Lang.t("快捷回复")).performClick()
        waitFor("Shipping")
        assertEquals(false, shows("Hours"))   // another agent's private reply
        ui.onNodeWithText("Shipping").performClick()
        // The typed Hi. stays at the front of the draft, and the chosen reply's text follows it.
        ui.onNode(hasSetTextAction()).assert(hasText("Hi. We ship worldwide within 3-5 business days."))
    }

    @Test fun bubbleActionsCopyTranslateAndRecall() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        longPress("Hello, I saw your ad on Facebook.", "复制")
        waitFor(Lang.t("已复制"))
        val clip = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the first item of the system clipboard.
        assertEquals("Hello, I saw your ad on Facebook.", clip.primaryClip!!.getItemAt(0).text.toString())
        longPress("Hello, I saw your ad on Facebook.", "翻译")
        // The translation is shown with a [zh] prefix before the text.
        waitFor("[zh] Hello, I saw your ad on Facebook.")
        send("Oops, wrong chat")
        waitSent("Oops, wrong chat")
        longPress("Oops, wrong chat", "撤回")
        ui.onNodeWithText(Lang.t("撤回")).performClick()   // the confirmation
        waitFor(Lang.t("（消息已撤回）"))
    }

    @Test fun recallingAnOldMessageShowsWhyNot() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        longPress("Hi Bob! How can we help?", "撤回")
        ui.onNodeWithText(Lang.t("撤回")).performClick()
        // The server's refusal reason is shown, and the old message stays in the chat.
        waitFor("超过 2 天，不能撤回")
        ui.onNodeWithText("Hi Bob! How can we help?").assertExists()
    }

    @Test fun translatingAMessageInTheAgentsLanguageSaysSo() {
        // Setting customer_lang to zh makes the customer's language the same as the agent's, so
        // translation is refused.
        store.update("conversations", "cv-bob") { it.with("customer_lang" to "zh") }
        open("Bob Tan", "Hi, is the 20% discount still on?")
        longPress("Hi, is the 20% discount still on?", "翻译")
        waitFor(Lang.t("这条已经是客服语言，不需要翻译"))
    }

    @Test fun menuClaimsTransfersRatesResolvesAndReloads() {
        open("Bob Tan", "Hi, is the 20% discount still on?")
        menu("认领这个会话")
        waitFor(Lang.t("客服：{0}", "Owner Lin"))

        menu("转接给其他客服…")
        // The transfer list shows each agent's role and load, here 1 of 20.
        waitFor(Lang.t("{0} · 在手 {1}/{2}", "agent", 1, 20))
        ui.onNodeWithText("Agent Wu").performClick()
        waitFor(Lang.t("已转接给 {0}", "Agent Wu"))
        waitFor(Lang.t("客服：{0}", "Agent Wu"))

        menu("评价满意度")
        ui.onNodeWithText("☆5").performClick()
        ui.onNodeWithText(Lang.t("提交")).performClick()
        ui.waitUntil(5_000) { !shows(Lang.t("给这次服务打个分")) }
        // A five-star rating is stored on the conversation as csat_score 5.
        assertEquals(5L, store.find("conversations", "cv-bob")!!.long("csat_score"))

        menu("标记为已解决")
        waitFor(Lang.t("已结束"), substring = true)

        // Changes message 1001 on the server only; the refresh menu item must load and show the
        // new body.
        store.update("messages", "1001") { it.with("body_masked" to "Hello, I saw your ad online.") }
        menu("刷新消息")
        waitFor("Hello, I saw your ad online.")
    }
}
