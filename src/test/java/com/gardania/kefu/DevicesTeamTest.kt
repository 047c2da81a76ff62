/*
 * Drives MainActivity through the devices tab and the team screen under Robolectric, then checks
 * both what the UI shows and what landed in standIn.server.store. Each test begins from start(),
 * which clears the cached conversation list, logs in as the owner through Api and launches
 * MainActivity, so every screen is reached by tapping from that first page. The helpers wrap the
 * compose rule: waitFor polls for up to five seconds for a node with the text, while tap,
 * scrollTap, type and tab find a node by Lang.t of a label. Tests that change data then read the
 * store to prove the action reached the server.
 */
package com.gardania.kefu

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.str
import standin.strings
import standin.with

/** Devices (add, QR login, the device page) and the team screen, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DevicesTeamTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and finished
     * after it.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    /**
     * An empty compose rule hosts no content of its own; it attaches to the activity the test
     * launches through ActivityScenario.
     */
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    /**
     * A getter, so each use asks ApplicationProvider for the current application context.
     */
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Read on each use, so it always follows the store of the current test's server.
     */
    private val store get() = standIn.server.store

    @Before fun start() {
        // Clearing first keeps a conversation list cached by an earlier test from showing before
        // this test's data loads.
        ConvStore.clear()
        // runBlocking makes the login call return before the activity is launched.
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Uses fetchSemanticsNodes rather than an assertion so it can be polled: it returns false
     * instead of throwing when nothing matches.
     */
    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * waitUntil throws if the text has not appeared within 5,000 ms, which fails the test.
     */
    private fun waitFor(text: String) = ui.waitUntil(5_000) { shows(text) }
    /**
     * tap, scrollTap and type match Lang.t of the label, and onNodeWithText fails if there are no
     * matching nodes or several.
     */
    private fun tap(zh: String) = ui.onNodeWithText(Lang.t(zh)).performClick()
    private fun scrollTap(zh: String) = ui.onNodeWithText(Lang.t(zh)).performScrollTo().performClick()
    private fun type(label: String, text: String) = ui.onNodeWithText(Lang.t(label)).performTextInput(text)
    /**
     * Requiring the Tab role as well as the text picks the bottom tab rather than another node
     * with the same label.
     */
    private fun tab(zh: String) =
        ui.onNode(hasText(Lang.t(zh)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
    /**
     * Waiting for the seeded Sales Line row makes sure the list has loaded before the test acts on
     * it.
     */
    private fun devicesTab() { tab("设备"); waitFor("Sales Line") }

    @Test fun addDeviceCreatesItAndOpensItsQr() {
        devicesTab()
        // useUnmergedTree finds the label even when it sits inside a clickable node whose
        // semantics are merged.
        ui.onNodeWithText(Lang.t("新增"), useUnmergedTree = true).performClick()
        tap("官方 Cloud API")
        type("备注名（如：客服一号）", "Shop Line")
        type("Phone Number ID", "1098")
        type("Access Token", "tok")
        type("IP / 主机", "10.0.0.9")
        type("端口", "1080")
        // The protocol choice sits below the visible area, so it is scrolled into view before the
        // click.
        scrollTap("socks5")
        scrollTap("创建")
        // A successful create opens the QR login dialog, with the new device's name in its title.
        waitFor(Lang.t("扫码登录 · {0}", "Shop Line"))
        // hasAnyAncestor(isDialog()) limits the match to the dialog, so the same text elsewhere on
        // the page does not end the wait.
        ui.waitUntil(5_000) { ui.onAllNodes(hasText("等待扫码") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        ui.onNodeWithContentDescription(Lang.t("WhatsApp 登录二维码")).assertExists()
        // The new device is taken to be the last entry in the devices list.
        val d = store.list("devices").last()
        assertEquals(listOf("Shop Line", "cloud_api", "1098"), listOf(d.str("name"), d.str("kind"), d.str("phone_number_id")))
        // The add form stores the proxy as an object of host, port and protocol, and the port
        // keeps the string that was typed.
        assertEquals("""{"host":"10.0.0.9","port":"1080","protocol":"socks5"}""", d["proxy"].toString())
        tap("关闭")
        waitFor("Shop Line")
    }

    @Test fun failedCreateStaysOnThePageWithTheError() {
        devicesTab()
        ui.onNodeWithText(Lang.t("新增"), useUnmergedTree = true).performClick()
        // Submitting with every field empty must show the empty-name error.
        scrollTap("创建")
        waitFor("名称不能为空")
        // The add page's title is still there, so the error did not navigate away.
        ui.onNodeWithText(Lang.t("新增 WhatsApp 号")).assertExists()
        // Three is the seeded device count, so nothing new was stored.
        assertEquals(3, store.list("devices").size)
    }

    @Test fun qrLoginFromARowShowsTheCodeAndTheLoginState() {
        devicesTab()
        ui.onAllNodesWithText(Lang.t("扫码登录"))[0].performClick()   // Sales Line, offline
        waitFor(Lang.t("扫码登录 · {0}", "Sales Line"))
        waitFor("已断开，请重新扫码")
        ui.onNodeWithContentDescription(Lang.t("WhatsApp 登录二维码")).assertExists()
        ui.onNodeWithText(Lang.t("换一张")).performClick()
        // The code refresh is checked in the store: the device's qr_seq has to reach 2.
        ui.waitUntil(5_000) { store.find("devices", "dev-sales")?.str("qr_seq") == "2" }
        // The store is changed behind the app's back, so the dialog shows the login only after its
        // refresh-status button is tapped.
        store.update("devices", "dev-sales") { it.with("online" to true, "state_text" to "已连接") }
        // Limited to the dialog, since the page may hold another node with the same refresh label.
        ui.onNode(hasText(Lang.t("刷新状态")) and hasAnyAncestor(isDialog())).performClick()
        waitFor(Lang.t("✅ 已登录"))
        ui.onNodeWithText(Lang.t("关闭")).performClick()
        // Back on the list, the row joins the phone number with the new state text.
        waitFor("+65 6800 1002 · 已连接")
    }

    @Test fun devicePageAssignsAgentsSavesProxyShowsQrAndLogsOutThenDeletes() {
        devicesTab()
        ui.onNodeWithText("Sales Line").performClick()
        waitFor("Manager Zhao")
        // Sales Line is seeded offline, so its page shows the disconnected state.
        ui.onNodeWithText("已断开，请重新扫码").assertExists()
        // Tapping a name saves the assignment at once; agent_ids then holds the earlier agent
        // followed by the manager.
        ui.onNodeWithText("Manager Zhao").performClick()
        waitFor(Lang.t("已保存"))
        assertEquals(listOf("u-agent", "u-manager"), store.find("devices", "dev-sales")!!.strings("agent_ids"))
        // The proxy field is found as the only node with a set-text action, so onNode fails if the
        // page gains a second input.
        ui.onNode(hasSetTextAction()).performTextInput("socks5://10.0.0.9:1080")
        scrollTap("保存")
        waitFor(Lang.t("已保存（重启后生效）"))
        // The device page stores the proxy as the URL string, unlike the object written by the add
        // form.
        assertEquals("socks5://10.0.0.9:1080", store.find("devices", "dev-sales")!!.str("proxy"))
        scrollTap("显示绑定二维码")
        waitFor("2@dev-sales,1")
        scrollTap("同步历史消息")
        // Syncing history on an offline device is refused with a message.
        waitFor("设备未登录，无法同步")
        scrollTap("退出 WhatsApp 登录")
        waitFor(Lang.t("已退出 WhatsApp，重新扫码才能连"))
        scrollTap("删除这台设备")
        waitFor(Lang.t("已删除"))
        // After delete the device is gone from the store.
        assertNull(store.find("devices", "dev-sales"))
        // The first clickable node is tapped to leave the page, and the test then expects the main
        // screen's 会话 label.
        ui.onAllNodes(hasClickAction()).onFirst().performClick()
        waitFor(Lang.t("会话"))
    }

    /**
     * Opens the team screen from the profile tab; Owner Lin shows the profile has loaded, and
     * Manager Zhao shows the member list has.
     */
    private fun teamScreen() {
        tab("我的")
        waitFor("Owner Lin")
        scrollTap("团队")
        waitFor("Manager Zhao")
    }

    @Test fun teamAddsAMember() {
        teamScreen()
        tap("加人")
        type("邮箱", "nina@kefu.test")
        type("名字", "Nina Ho")
        type("密码", "nina-pass")
        // Picks the manager role for the new member before the join button is tapped.
        tap("主管")
        tap("加入")
        waitFor("nina@kefu.test  ·  " + Lang.t("主管"))   // the new row (the name also stands in the form until it closes)
        ui.onNodeWithText("Nina Ho").assertExists()
        // The new account is the last in accounts, and its password is stored exactly as typed.
        assertEquals("nina-pass", store.list("accounts").last().str("password"))
    }

    @Test fun teamPromotesResetsAPasswordAndRemoves() {
        teamScreen()
        tap("升主管")   // Agent Wu, the only agent
        waitFor("agent@kefu.test  ·  " + Lang.t("主管"))
        assertEquals("manager", store.find("accounts", "u-agent")!!.str("role"))
        // Index 1 is the second reset button, which the store check below proves belongs to Agent
        // Wu.
        ui.onAllNodesWithText(Lang.t("重置密码"))[1].performClick()
        type("新密码", "wu-new-pass")
        ui.onNodeWithText(Lang.t("保存")).performClick()
        // The dialog has closed once its new-password label is gone; only after that is the store
        // read.
        ui.waitUntil(5_000) { !shows(Lang.t("新密码")) }
        assertEquals("wu-new-pass", store.find("accounts", "u-agent")!!.str("password"))
        // Index 1 again selects Agent Wu's row, and the store lookup then returns null.
        ui.onAllNodesWithText(Lang.t("移除"))[1].performClick()
        ui.waitUntil(5_000) { !shows("Agent Wu") }
        assertNull(store.find("accounts", "u-agent"))
    }
}
