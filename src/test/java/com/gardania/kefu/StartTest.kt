package com.gardania.kefu

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.CaptionLang
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.ThemePref
import com.gardania.kefu.push.PushManager
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.with

/** The start: login, the home tabs, the profile and the update check, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    /**
     * Order 0 makes the server rule outermost, so kefu.base is set before launch and the server is
     * shut down after Compose.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Each test's first list then comes from the server and not from a cached copy.
     */
    @Before fun noCachedList() = ConvStore.clear()

    /** Starts MainActivity, with a stored session when an e-mail is given. */
    private fun start(email: String? = "owner@kefu.test", password: String = "kefu-pass"): ActivityScenario<MainActivity> {
        // With a null e-mail nothing is stored, so the app opens on the login screen.
        if (email != null) runBlocking { Api.login(ctx, email, password) }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Exact-text match that returns false instead of failing when nothing matches.
     */
    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = ui.waitUntil(5_000) { shows(text) }
    /**
     * Matching the Tab role as well leaves out other nodes that have the same text.
     */
    private fun tab(zh: String) =
        ui.onNode(hasText(Lang.t(zh)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

    private fun typeLogin(email: String, password: String) {
        // Fields are found by their label text.
        ui.onNodeWithText(Lang.t("邮箱 / 手机号")).performTextInput(email)
        ui.onNodeWithText(Lang.t("密码")).performTextInput(password)
        ui.onNodeWithText(Lang.t("登录")).performClick()
    }

    @Test fun loggedOutStartShowsLoginAndAnEmptyFieldIsNotSent() {
        start(null)
        ui.onNodeWithText(Lang.t("客服工作台")).assertExists()
        ui.onNodeWithText(Lang.t("邮箱 / 手机号")).performTextInput("owner@kefu.test")
        // The password is still empty here, so the client rejects the login itself.
        ui.onNodeWithText(Lang.t("登录")).performClick()
        ui.onNodeWithText(Lang.t("请输入账号和密码")).assertExists()
        assertFalse(Api.loggedIn(ctx))
    }

    @Test fun wrongPasswordShowsTheServerMessageAndStays() {
        start(null)
        typeLogin("owner@kefu.test", "wrong")
        // The server's error text is shown as sent, untranslated.
        waitFor("邮箱或密码错误")
        ui.onNodeWithText(Lang.t("客服工作台")).assertExists()
        assertFalse(Api.loggedIn(ctx))
    }

    @Test fun logInOpensTheConversationsAndAsksToNotify() {
        val app = start(null)
        typeLogin("owner@kefu.test", "kefu-pass")
        waitFor("Alice Chen")
        assertTrue(Api.loggedIn(ctx))
        // Login is followed by exactly one permission request, for notifications.
        app.onActivity { assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(it).lastRequestedPermission.requestedPermissions.toList()) }
    }

    @Test fun storedSessionStartsOnTheConversationTab() {
        start()
        waitFor("Alice Chen")
        // Counts from the seed: 3 pending and 1 unassigned.
        ui.onNodeWithText(Lang.t("待回复 {0} · 未分配 {1}", 3, 1)).assertExists()
        assertFalse(shows(Lang.t("客服工作台")))
    }

    @Test fun conversationFiltersSearchRefreshAndOpen() {
        start()
        waitFor("Carla Diaz")
        // Filter chips read as their label plus a count.
        ui.onNodeWithText(Lang.t("待回复") + " 3").performClick()
        ui.waitUntil(5_000) { !shows("Carla Diaz") }
        ui.onNodeWithText("Emma Rossi").assertExists()
        ui.onNodeWithText(Lang.t("我的") + " 2").performClick()
        ui.waitUntil(5_000) { !shows("Bob Tan") && shows("Carla Diaz") }
        ui.onNodeWithText(Lang.t("全部") + " 4").performClick()
        // The search box is the only node that accepts text; the IME action submits it.
        ui.onNode(hasSetTextAction()).performTextInput("bob")
        ui.onNode(hasSetTextAction()).performImeAction()
        ui.waitUntil(5_000) { !shows("Alice Chen") && shows("Bob Tan") }
        // A new inbound message on the server shows up only after a manual refresh.
        standIn.server.inbound("cv-bob", "Still there?")
        ui.onNodeWithContentDescription(Lang.t("刷新")).performClick()
        waitFor("Still there?")
        ui.onNodeWithText("Bob Tan").performClick()   // onOpenChat: AppNav keeps the id for the chat screen
    }

    @Test fun aFilterPickedWhileTheFirstLoadHangsShowsItsList() {
        // Port 0 takes any free loopback port; this server accepts connections but does not answer
        // them.
        val hung = ServerSocket(0, 50, InetAddress.getLoopbackAddress())   // answers only when told
        val held = CopyOnWriteArrayList<Socket>()
        val asked = CountDownLatch(1)
        thread(isDaemon = true) {
            // Keeps every socket open and releases the latch once a request line names the
            // conversations endpoint; closing the socket later breaks accept and ends the loop
            // through runCatching.
            runCatching { while (true) hung.accept().also { held.add(it) }.takeIf { it.getInputStream().bufferedReader().readLine().contains("/api/conversations") }?.let { asked.countDown() } }
        }
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        System.setProperty("kefu.base", "http://127.0.0.1:${hung.localPort}")
        ActivityScenario.launch(MainActivity::class.java)
        // Fails if the app never asked for its first list within 5 s.
        assertTrue(asked.await(5, TimeUnit.SECONDS))
        System.setProperty("kefu.base", standIn.base)
        synchronized(standIn.server.lock) {   // the new filter's answer waits until the first load has ended
            ui.onNodeWithText(Lang.t("待回复")).performClick()
            ui.waitForIdle()   // the first load is cancelled now
            held.forEach { it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".toByteArray()) }   // the first load ends well, but late
            hung.close()
            Thread.sleep(500); ui.waitForIdle()
        }
        // Once the lock is released, the pending filter's list must show, not the late empty one.
        waitFor("Emma Rossi")
    }

    @Test fun customersTabListsNamesWithTheirStage() {
        start()
        tab("客户")
        waitFor("Alice Chen")
        ui.onNode(hasText("Alice Chen") and hasText(Lang.t("潜在客户"))).assertExists()
        ui.onNode(hasText("Dev Patel") and hasText(Lang.t("已成交"))).assertExists()
        ui.onNodeWithText("Dev Patel").performClick()   // onOpenContact
    }

    @Test fun devicesTabListsDevicesAndChecksARowsState() {
        start()
        tab("设备")
        // A row shows the number and its state text.
        waitFor("+65 6800 1002 · 已断开，请重新扫码")
        standIn.server.store.update("devices", "dev-sales") { it.with("online" to true, "state_text" to "已连接") }
        // The second row's refresh button, whose row is expected to change below.
        ui.onAllNodesWithText(Lang.t("刷新状态"))[1].performClick()
        waitFor("+65 6800 1002 · 已连接")
        ui.onNodeWithText("Sales Line").performClick()   // onOpenDevice
    }

    @Test fun profileShowsTheUserAndTogglesSettingsThenLogsOut() {
        start()
        tab("我的")
        waitFor("Owner Lin")
        // The version appears inside a longer line, hence the substring match.
        ui.onNodeWithText("v4.9.30", substring = true).assertExists()
        waitFor(Lang.t("我的 Webhook"))
        assertFalse(shows(Lang.t("Webhook 投递")))

        // Switch 0 is push and switch 1 is dark theme, as the assertions below show.
        val switches = ui.onAllNodes(isToggleable())
        // Push starts on, so one click turns it off.
        switches[0].performScrollTo().performClick().assertIsOff()
        assertFalse(PushManager.enabled(ctx))
        switches[1].performScrollTo().performClick().assertIsOn()
        assertTrue(ThemePref.dark(ctx))

        ui.onNodeWithText(Lang.t("字幕翻译成")).performScrollTo().performClick()
        ui.onNodeWithText("Deutsch").performClick()
        ui.onNodeWithText("Deutsch").assertExists()
        // The choice is stored as a language code.
        assertEquals("de", CaptionLang.target(ctx))

        ui.onNodeWithText(Lang.t("退出登录")).performScrollTo().performClick()
        waitFor(Lang.t("客服工作台"))
        assertFalse(Api.loggedIn(ctx))
    }

    @Test fun uiLanguageRecreatesTheActivityInThatLanguage() {
        start()
        tab("我的")
        // Taken in the current language, before the switch.
        val english = Lang.t("退出登录")
        ui.onNodeWithText(Lang.t("界面语言")).performScrollTo().performClick()
        ui.onNodeWithText("日本語").performClick()
        ui.waitForIdle()   // runs the recreate
        assertEquals("ja", Lang.uiCode)
        // The same key now gives different text.
        assertNotEquals(english, Lang.t("退出登录"))
        ui.onNodeWithText(Lang.t("退出登录")).assertExists()
    }

    /** The server offers a newer version than this build (the seed offers this build's). */
    private fun newerVersion() = standIn.server.store.put("app_version", standIn.server.store.obj("app_version")
        .with("version_code" to 530, "version_name" to "4.9.31", "url" to "/download/kefu-4.9.31.apk"))

    @Test fun newerVersionShowsTheUpdateDialog() {
        newerVersion()
        start()
        waitFor(Lang.t("发现新版本 {0}", "4.9.31"))
        ui.onNodeWithText(Lang.t("稍后再说")).performClick()
        ui.waitUntil(5_000) { !shows(Lang.t("发现新版本 {0}", "4.9.31")) }
    }

    @Test fun updateStartsTheDownload() {
        newerVersion()
        start()
        waitFor(Lang.t("发现新版本 {0}", "4.9.31"))
        ui.onNodeWithText(Lang.t("立即更新")).performClick()
        waitFor(Lang.t("下载中"))
        val dm = shadowOf(ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        ui.waitUntil(5_000) { dm.requestCount == 1 }
        // The relative download path is resolved against the server base.
        assertEquals(standIn.base + "/download/kefu-4.9.31.apk", shadowOf(dm.getRequest(0)).uri.toString())
    }

    @Test fun failedUpdateCheckShowsNoDialog() {
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        newerVersion()
        // Port 1 refuses connections, so every request, the update check included, fails.
        System.setProperty("kefu.base", "http://127.0.0.1:1")
        // Null avoids a second login against the dead address; the stored session is kept.
        start(null)
        // The home tabs show even though nothing loads.
        ui.waitUntil(5_000) { shows(Lang.t("会话")) }
        // Gives the failed update check time to finish before checking that no dialog appeared.
        Thread.sleep(500)
        ui.waitForIdle()
        assertFalse(shows(Lang.t("发现新版本 {0}", "4.9.31")))
    }
}
