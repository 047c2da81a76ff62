/*
 * Covers the automation, ops, billing, tickets and webhook screens, each reached through
 * open(cell), which logs in, launches MainActivity, waits for the grid cell and taps it. open
 * takes an email and password, so one test enters as the platform admin rather than the owner.
 * Tests read and change standIn.server.store directly: some seed rows before opening, others edit
 * rows while the screen is up and then tap refresh, and assertions check both the UI and the
 * stored fields. seek scrolls long lists to a text, because items of a lazy list outside the
 * viewport may not be in the semantics tree until they are scrolled to.
 */
package com.gardania.kefu

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.bool
import standin.jo
import standin.now
import standin.str
import standin.strings
import standin.with

/** Feature screens B (automation, ops, billing, tickets, webhooks), opened from the profile grid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeaturesBTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and finished
     * after it.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Read on each use, so it follows the current test's server.
     */
    private val store get() = standIn.server.store

    /**
     * Clears the cached conversation list so each test loads its own data.
     */
    @Before fun noCachedList() = ConvStore.clear()

    /** Logs in (the owner unless told), starts MainActivity and taps the profile grid cell. */
    private fun open(cell: String, email: String = "owner@kefu.test", password: String = "kefu-pass") {
        runBlocking { Api.login(ctx, email, password) }
        ActivityScenario.launch(MainActivity::class.java)
        ui.onNode(hasText(Lang.t("我的")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        // Waiting for the cell first keeps the click from failing while the profile tab is still
        // being composed.
        waitFor(Lang.t(cell))
        ui.onNodeWithText(Lang.t(cell)).performScrollTo().performClick()
    }

    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = ui.waitUntil(5_000) { shows(text) }
    /** Scrolls the screen's list to the text and waits for it. */
    private fun seek(text: String) {
        // performScrollToNode throws while the list or its target is not there yet; runCatching
        // turns that into false so waitUntil retries for up to 5 seconds.
        // onNode(hasScrollAction()) needs exactly one scrollable node.
        ui.waitUntil(5_000) { runCatching { ui.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess }
    }

    @Test fun automationListsTogglesAndCreatesARule() {
        open("自动化")
        waitFor("Welcome new customers")
        // substring is needed because the keywords, joined with 、, are only part of a longer line.
        ui.onNodeWithText(Lang.t("关键词：{0}", "shipping、运费"), substring = true).assertExists()
        // Index 1 is the second switch, tied to ar-shipping by the store wait that follows.
        ui.onAllNodes(isToggleable())[1].performClick()
        ui.waitUntil(5_000) { store.find("automation_rules", "ar-shipping")!!.bool("enabled") }
        // assertIsOn throws until recomposition shows the switch on, so it is polled through
        // runCatching.
        ui.waitUntil(5_000) { runCatching { ui.onAllNodes(isToggleable())[1].assertIsOn() }.isSuccess }

        ui.onNodeWithText(Lang.t("新建规则")).performClick()
        // Choosing the first-message trigger shows its hint; the keyword trigger is then chosen
        // for the rule itself.
        ui.onNodeWithText(Lang.t("新客户第一次发消息")).performClick()
        ui.onNodeWithText(Lang.t("只对第一次来的客户发，不会打扰老客户")).assertExists()
        ui.onNodeWithText(Lang.t("客户消息里出现关键词")).performClick()
        ui.onNodeWithText(Lang.t("规则名称")).performTextInput("Price")
        // The input mixes a full-width comma, an ASCII comma and a trailing blank, yet only the
        // two trimmed, non-empty words "price" and "价格" are stored.
        ui.onNodeWithText(Lang.t("关键词（多个用逗号分隔）")).performTextInput("price，价格, ")
        ui.onNodeWithText(Lang.t("回复内容")).performTextInput("Prices start at $20.")
        ui.onNodeWithText(Lang.t("提交")).performClick()
        // The form's title gone and the rule's name shown means the form closed after a successful
        // create.
        ui.waitUntil(5_000) { !shows(Lang.t("新建自动回复规则")) && shows("Price") }
        val rule = store.list("automation_rules").last()
        assertEquals(listOf("price", "价格"), rule.strings("keywords"))
        assertEquals("keyword", rule.str("kind"))
    }

    @Test fun automationEmptyCardOpensTheFormAndARefusedRuleKeepsIt() {
        // With no rules the screen shows its empty card, which offers its own create button.
        store.list("automation_rules").clear()
        open("自动化")
        waitFor(Lang.t("还没有自动回复规则"))
        ui.onNodeWithText(Lang.t("新建一条规则")).performClick()
        ui.onNodeWithText(Lang.t("规则名称")).performTextInput("Empty")
        ui.onNodeWithText(Lang.t("关键词（多个用逗号分隔）")).performTextInput("hi")
        ui.onNodeWithText(Lang.t("提交")).performClick()
        // The reply body is left empty, so the create is refused with that error and the form
        // stays open.
        waitFor("回复内容不能为空")
        ui.onNodeWithText(Lang.t("新建自动回复规则")).assertExists()
        assertTrue(store.list("automation_rules").isEmpty())
    }

    @Test fun opsGroupsStatusFollowUpsAndSatisfaction() {
        // Two ratings, 5 and 3, on two conversations; the satisfaction card shows their average,
        // (5 + 3) / 2 = 4.0.
        store.list("csat_ratings").add(jo("id" to "r1", "conversation_id" to "cv-alice", "score" to 5, "created_at" to now()))
        store.list("csat_ratings").add(jo("id" to "r2", "conversation_id" to "cv-bob", "score" to 3, "created_at" to now()))
        open("运营工具")
        waitFor(Lang.t("我的接待状态：{0}", Lang.t("在线")))
        // A group's members are listed by name and joined with 、.
        ui.onNodeWithText("Owner Lin、Agent Wu、Manager Zhao").assertExists()
        ui.onNodeWithText(Lang.t("忙碌")).performClick()
        waitFor(Lang.t("我的接待状态：{0}", Lang.t("忙碌")))
        // The busy choice is stored as online_status busy on the owner's account.
        assertEquals("busy", store.find("accounts", "u-owner")!!.str("online_status"))

        ui.onNodeWithText(Lang.t("组名")).performTextInput("VIP")
        ui.onNodeWithText("Manager Zhao").performScrollTo().performClick()
        ui.onNodeWithText(Lang.t("保存")).performScrollTo().performClick()
        // Two groups are seeded, so after saving VIP the store and the edit buttons both have to
        // reach 3.
        ui.waitUntil(5_000) { store.list("queues").size == 3 && ui.onAllNodesWithText(Lang.t("编辑")).fetchSemanticsNodes().size == 3 }
        // The new group's member_ids holds only the manager who was picked.
        assertEquals(listOf("u-manager"), store.list("queues").last().strings("member_ids"))

        ui.onAllNodesWithText(Lang.t("编辑"))[1].performScrollTo().performClick()   // Sales team: Agent Wu
        ui.onNodeWithText("Owner Lin").performScrollTo().performClick()
        ui.onNodeWithText(Lang.t("保存")).performScrollTo().performClick()
        // After Owner Lin is added, the sales group lists Agent Wu first.
        waitFor("Agent Wu、Owner Lin")

        seek("VIP")
        // The last delete button belongs to VIP, the group added last.
        ui.onAllNodesWithText(Lang.t("删除")).onLast().performScrollTo().performClick()
        ui.waitUntil(5_000) { !shows("VIP") }
        seek("Default group")
        // Index 0 is the default group's delete, which is refused with a message.
        ui.onAllNodesWithText(Lang.t("删除"))[0].performScrollTo().performClick()
        waitFor("默认组不能删除")

        seek("Alice Chen · Confirm the wedding bouquet")
        // The overdue follow-up carries the overdue label, while the Dev Patel follow-up must not
        // be listed.
        ui.onNodeWithText(Lang.t("已逾期")).assertExists()
        assertTrue(!shows("Dev Patel · Send the bulk price list"))
        seek(Lang.t("回收率"))
        waitFor("4.0")
        ui.onNodeWithText("50%").assertExists()
        ui.onNodeWithText("100%").assertExists()
    }

    @Test fun billingShowsInvoicesMarksNotificationsReadAndRefreshes() {
        open("账单")
        waitFor("Seats and messages, May 2025")
        ui.onNodeWithText(Lang.t("待支付")).assertExists()
        ui.onNodeWithText(Lang.t("全部已读")).performClick()
        // Both seeded notifications show as read, and every stored row has read set to true.
        ui.waitUntil(5_000) { ui.onAllNodesWithText(Lang.t("已读")).fetchSemanticsNodes().size == 2 }
        assertTrue(store.list("billing_notifications").all { it.bool("read") })

        // A new unread notification shows only after refresh.
        store.list("billing_notifications").add(jo("id" to "bn-3", "title" to "Seats renewed", "read" to false, "created_at" to now()))
        ui.onNodeWithText(Lang.t("刷新")).performClick()
        waitFor("Seats renewed")
        seek(Lang.t("传回单请在电脑端操作"))
        waitFor(Lang.t("待核销"))
        // The rejection line is the label, a full-width colon and the server's reason.
        ui.onNodeWithText(Lang.t("驳回原因") + "：Amount does not match the invoice").assertExists()
    }

    @Test fun ticketsReplyCloseCreateAndFilter() {
        open("工单")
        // The counts are pending and timed-out tickets, 1 and 1 as seeded.
        waitFor(Lang.t("待处理 {0} · 超时 {1}", 1, 1))
        ui.onNodeWithText(Lang.t("回复内容")).performTextInput("On it")
        ui.onNodeWithText(Lang.t("回复")).performClick()
        // A reply is shown as the author's name, a full-width colon and the text.
        waitFor("Owner Lin：On it")
        ui.onNodeWithText(Lang.t("关闭")).performClick()
        // Closing the only pending ticket drops both counts to 0.
        waitFor(Lang.t("待处理 {0} · 超时 {1}", 0, 0))

        ui.onNodeWithText(Lang.t("新建")).performClick()
        ui.onNodeWithText(Lang.t("标题")).performTextInput("Scanner broken")
        ui.onNodeWithText(Lang.t("描述")).performTextInput("The barcode scanner does not start.")
        ui.onNodeWithText(Lang.t("提交")).performClick()
        // The new ticket counts as pending but not timed out.
        waitFor(Lang.t("待处理 {0} · 超时 {1}", 1, 0))
        ui.onNodeWithText("Scanner broken").assertExists()

        // Index 0 is taken as the closed filter; it hides the open ticket just made and shows the
        // closed ones.
        ui.onAllNodesWithText(Lang.t("已关闭"))[0].performClick()
        ui.waitUntil(5_000) { !shows("Scanner broken") && shows("Invoice address change") }
        ui.onNodeWithText("Receipt printer offline").assertExists()
    }

    @Test fun replyToATicketClosedMeanwhileShowsTheServerMessage() {
        open("工单")
        waitFor("Receipt printer offline")
        // The ticket is closed in the store while the screen still lists it as open, so the reply
        // reaches a closed ticket and the server's message is shown.
        store.update("tickets", "tk-printer") { it.with("status" to "closed") }
        ui.onNodeWithText(Lang.t("回复内容")).performTextInput("Late answer")
        ui.onNodeWithText(Lang.t("回复")).performClick()
        waitFor("工单已关闭")
    }

    @Test fun platformAdminSeesSubscriptionsAndTheDeliveryQueue() {
        // Logs in as the platform admin instead of the owner.
        open("Webhook 投递", "admin@kefu.test", "admin-pass")
        waitFor("ERP bridge")
        ui.onNodeWithText(Lang.t("已停用")).assertExists()
        // The owner's name and a failure count of 0 share one line.
        ui.onNodeWithText("Gardania Flowers · ${Lang.t("失败次数")} 0").assertExists()
        seek("conversation.assigned")
        // A failed delivery added to the store shows only after refresh, and seek then finds its
        // event name.
        store.list("webhook_deliveries").add(jo("id" to "wd-4", "hook_id" to "wh-crm", "event" to "test", "status" to "failed", "attempts" to 2, "created_at" to now()))
        ui.onNodeWithText(Lang.t("刷新")).performClick()
        seek("test")
    }

    @Test fun myHooksShowStatsAndExpandOneHooksDeliveries() {
        // A done delivery on wh-crm gives 7-day stats of 1 success, 0 queued and 0 failed.
        store.list("webhook_deliveries").add(jo("id" to "wd-4", "hook_id" to "wh-crm", "event" to "test", "status" to "done", "attempts" to 1, "created_at" to now()))
        open("我的 Webhook")
        waitFor("CRM sync")
        ui.onNodeWithText("${Lang.t("近 7 天")} · ${Lang.t("成功")} 1 · ${Lang.t("排队")} 0 · ${Lang.t("失败")} 0").assertExists()
        // The hook's subscribed events are joined with " · ".
        ui.onNodeWithText("${Lang.t("新消息")} · ${Lang.t("会话被分配")}").assertExists()
        // Only the owner's hooks are listed, so the admin's ERP bridge is absent.
        assertTrue(!shows("ERP bridge"))
        ui.onNodeWithText(Lang.t("投递记录")).performClick()
        waitFor("conversation.assigned")
        ui.onNodeWithText("message.new").assertExists()
        ui.onNodeWithText(Lang.t("刷新")).performClick()
        // After refresh the delivery list that was opened is no longer shown.
        ui.waitUntil(5_000) { !shows("conversation.assigned") }
    }
}
