/*
 * Opens the feature screens reached from the profile grid of MainActivity and checks both what
 * each shows and what it writes to standIn.server.store. No test logs in from @Before: each calls
 * open(cell), which logs in as the owner, launches the activity, keeps the scenario for later
 * direct access, switches to the profile tab and taps the grid cell. Several tests change the
 * store mid-run, such as adding an outage or resolving a conversation, and then use the screen's
 * retry or refresh to see the new state. Waits here allow 15 seconds.
 */
package com.gardania.kefu

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.jo
import standin.str
import standin.with

/** The feature screens of the profile grid: broadcasts, performance, calls, quick replies, library, channels, storage. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeaturesATest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and finished
     * after it.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Set only by open; the library test uses it to reach the activity and answer its file picker.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Clears the cached conversation list so each test loads its own data.
     */
    @Before fun noCachedList() = ConvStore.clear()

    /** Logs in as the owner, starts MainActivity and opens a cell of the profile grid. */
    private fun open(cell: String) {
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        ui.onNode(hasText(Lang.t("我的")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        ui.onNodeWithText(Lang.t(cell)).performScrollTo().performClick()
    }

    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Polls for up to 15,000 ms, and waitUntil throws if the text never shows.
     */
    private fun waitFor(text: String) = ui.waitUntil(15_000) { shows(text) }
    private fun tap(zh: String) = ui.onNodeWithText(Lang.t(zh)).performClick()
    /**
     * Unlike tap, type matches the label exactly as given, so callers pass Lang.t(...) themselves
     * where they need it.
     */
    private fun type(label: String, text: String) = ui.onNodeWithText(label).performTextInput(text)
    /** In a scrolling page: brings the node into view first. */
    private fun tapIn(zh: String) = ui.onNodeWithText(Lang.t(zh)).performScrollTo().performClick()
    /**
     * Scrolls the field into view before typing, for fields below the visible part of a page.
     */
    private fun typeIn(label: String, text: String) = ui.onNodeWithText(label).performScrollTo().performTextInput(text)
    /**
     * Matches only inside a dialog, which tells a dialog's button apart from a node with the same
     * label on the page behind it.
     */
    private fun inDialog(zh: String) = ui.onNode(hasText(Lang.t(zh)) and hasAnyAncestor(isDialog()))

    @Test fun broadcastIsCreatedForAllCustomersAndRun() {
        open("群发任务")
        // The seeded broadcast's line: 2 sent of 3, then 1 failed, built with Lang.t from the two
        // format strings.
        waitFor(Lang.t("发送 {0} / {1}", 2, 3) + Lang.t(" · 失败 {0}", 1))
        tap("新建")
        waitFor("Main WhatsApp")
        assertFalse(shows("Shop Bot"))   // only WhatsApp numbers send
        type(Lang.t("任务名称"), "Weekend promo")
        type(Lang.t("发送内容"), "Free delivery this weekend")
        ui.onNodeWithText("Main WhatsApp").performClick()
        // The create button lies below the form, so the first scrollable container is scrolled to
        // it before tap can click it.
        ui.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(Lang.t("创建")))
        tap("创建")
        waitFor(Lang.t("任务已创建"))
        // The new task starts at 0 sent of 6 recipients.
        waitFor(Lang.t("发送 {0} / {1}", 0, 6))
        // Index 0 is the first send button, which the test takes to be the new task's; the count
        // then reaches 6 of 6 and the stored status is done.
        ui.onAllNodesWithText(Lang.t("发送"))[0].performClick()
        waitFor(Lang.t("发送 {0} / {1}", 6, 6))
        assertEquals("done", standIn.server.store.list("broadcasts").last().str("status"))
    }

    @Test fun perfShowsAgentsAndTheReportAndRefreshes() {
        open("绩效报表")
        // The numbers are conversations, resolved and sent: 2, 0 and 2 before the change.
        waitFor(Lang.t("会话 {0} · 解决 {1} · 发出 {2}", 2, 0, 2))
        waitFor(Lang.t("未分配积压") + " 1")
        ui.onNodeWithText(Lang.t("时段分布")).assertExists()
        // Resolving cv-alice in the store shows only after refresh, when the resolved count goes
        // from 0 to 1.
        standIn.server.store.update("conversations", "cv-alice") { it.with("status" to "resolved") }
        tap("刷新")
        waitFor(Lang.t("会话 {0} · 解决 {1} · 发出 {2}", 2, 1, 2))
        // The back control is taken as the first clickable node that is a sibling of the screen
        // title.
        ui.onAllNodes(hasClickAction() and hasAnySibling(hasText(Lang.t("绩效报表")))).onFirst().performClick()
        waitFor(Lang.t("工作台"))   // back on the profile tab it was opened from
    }

    @Test fun callsRetryAfterAFailureThenList() {
        // An outages row with id calls makes the calls request fail, so the screen shows the
        // maintenance message.
        standIn.server.store.list("outages").add(jo("id" to "calls"))
        open("通话记录")
        waitFor("服务维护中，请稍后再试")
        // Clearing outages lets the retry succeed.
        standIn.server.store.list("outages").clear()
        tap("重试")
        waitFor("Alice Chen")
        // substring is needed because the 125-second duration is only part of a longer line.
        ui.onNodeWithText(Lang.t("通话 {0} 秒", 125), substring = true).assertExists()
        ui.onNodeWithText(Lang.t("我方未接")).assertExists()
    }

    @Test fun quickReplyIsAddedAndDeletedAfterConfirm() {
        open("快捷回复")
        waitFor("Greeting")
        // The new button's label is "+ " followed by the Lang.t text.
        ui.onNodeWithText("+ " + Lang.t("新建")).performClick()
        type(Lang.t("标题（列表里显示）"), "Hours")
        type(Lang.t("话术内容"), "Open 9-18 daily")
        tap("设为公共话术")
        tap("保存")
        waitFor("Open 9-18 daily")
        // Ticking the public option stores scope public on the new reply.
        assertEquals("public", standIn.server.store.list("quick_replies").last().str("scope"))
        // Index 1 is the delete button that removes the Greeting reply, qr-hello; nothing is
        // removed until the dialog's own delete is tapped.
        ui.onAllNodesWithText(Lang.t("删除"))[1].performClick()
        inDialog("删除这条快捷回复？").assertExists()
        inDialog("删除").performClick()
        ui.waitUntil(15_000) { !shows("Greeting") }
        assertEquals(null, standIn.server.store.find("quick_replies", "qr-hello"))
    }

    @Test fun libraryFiltersUploadsKeepsTheFailedOneAndPreviews() {
        open("素材库")
        waitFor("Catalog 2025.pdf")
        // Filtering by the 产品图 category hides the PDF and keeps the jpg.
        ui.onNodeWithText("产品图").performClick()
        ui.waitUntil(15_000) { !shows("Catalog 2025.pdf") && shows("White roses.jpg") }
        tap("全部")
        val good = Uri.parse("content://picked/menu.txt")
        val empty = Uri.parse("content://picked/empty.txt")
        // The resolver serves menu.txt as the 12 bytes of "Roses 12 SGD" and empty.txt as zero
        // bytes.
        shadowOf(ctx.contentResolver).registerInputStream(good, ByteArrayInputStream("Roses 12 SGD".toByteArray()))
        shadowOf(ctx.contentResolver).registerInputStream(empty, ByteArrayInputStream(ByteArray(0)))
        tap("上传")
        // Upload starts a picker for a result; the test takes that request and answers RESULT_OK
        // with both URIs in the clip data, the way a pick of several files arrives.
        scenario.onActivity { act ->
            val request = shadowOf(act).nextStartedActivityForResult.intent
            // newRawUri puts the good URI in as the first item, and the empty one is added as the
            // second.
            val result = Intent().apply { clipData = ClipData.newRawUri("", good).apply { addItem(ClipData.Item(empty)) } }
            shadowOf(act).receiveResult(request, android.app.Activity.RESULT_OK, result)
        }
        waitFor("menu.txt")
        // The empty file's failure is shown with its reason, while menu.txt uploads.
        waitFor(Lang.t("上传失败（{0}）", "文件是空的"))
        // Exactly one menu.txt node means the upload is listed once, and the 12-byte file is shown
        // as 1 KB.
        ui.waitUntil(15_000) { ui.onAllNodesWithText("menu.txt").fetchSemanticsNodes().size == 1 && shows("默认 · 1 KB") }
        ui.onNodeWithText("Catalog 2025.pdf").performClick()
        // Tapping the PDF opens a preview dialog that shows its description.
        waitFor("Spring and summer bouquets with prices.")
        inDialog("关闭").performClick()
        ui.waitUntil(15_000) { !shows("Spring and summer bouquets with prices.") }
    }

    @Test fun channelTestAndCustomerCode() {
        open("消息渠道")
        waitFor("Shop Bot")
        ui.onNodeWithText(Lang.t("WhatsApp 号码")).assertExists()
        // Index 0 is the first channel's test button, scrolled into view; success is reported with
        // the bot's name.
        ui.onAllNodesWithText(Lang.t("测连接"))[0].performScrollTo().performClick()
        waitFor(Lang.t("通了") + " · Gardania Bot")
        inDialog("知道了").performClick()
        // The customer code dialog shows the bot link, and copying it shows a confirmation.
        ui.onNodeWithText(Lang.t("客户码")).performScrollTo().performClick()
        waitFor("https://t.me/gardania_shop_bot")
        inDialog("复制链接").performClick()
        waitFor(Lang.t("已复制"))
    }

    @Test fun storageConfigIsAddedTestedMadeDefaultAndSynced() {
        open("存储")
        // Pending uploads are the sum of their kinds: 3 = 2 media + 1 recording.
        waitFor(Lang.t("待同步") + " 3  (" + Lang.t("素材") + " 2 / " + Lang.t("录音") + " 1)")
        tapIn("配置一个云存储")
        typeIn(Lang.t("存储桶 Bucket"), "kefu-media")
        typeIn(Lang.t("地域 Region"), "ap-singapore")
        typeIn("SecretId / AccessKeyId / AccessKey", "AKID1")
        typeIn("SecretKey / AccessKeySecret", "s3cret")
        tapIn("保存")
        // The saved config is listed as bucket · region.
        waitFor("kefu-media · ap-singapore")
        tapIn("测试")
        waitFor(Lang.t("连通正常：写入-读回-删除三步都通过"))
        tapIn("设为默认")
        waitFor(Lang.t("默认"))
        tapIn("立即同步待上云文件")
        // The sync moves all 3 pending files, after which every pending count reads 0.
        waitFor(Lang.t("完成：搬到云上") + " 3 " + Lang.t("个，链接已回写"))
        waitFor(Lang.t("待同步") + " 0  (" + Lang.t("素材") + " 0 / " + Lang.t("录音") + " 0)")
    }
}
