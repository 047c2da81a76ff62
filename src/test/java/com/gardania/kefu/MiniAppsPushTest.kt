/*
 * Exercises the mini app screens, whose pages open in a WebView, and the push path: PushService,
 * the inbox notifications and the tap that reopens the app on a chat. Robolectric runs no service
 * on its own, so runStartedService takes the intent MainActivity started, builds PushService from
 * it with Robolectric.buildService and waits until PushService.isConnected. Shared static state
 * (PushNav.pendingConvId, PushService.currentConvId and posted notifications) is reset in @Before,
 * and @After destroys the service and closes the activity. WebView checks go through Robolectric's
 * shadow, which records the loaded URL, extra headers and history calls.
 */
package com.gardania.kefu

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import com.gardania.kefu.push.PushNav
import com.gardania.kefu.push.PushNotifier
import com.gardania.kefu.push.PushService
import com.gardania.kefu.ui.MiniWebViewClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import standin.jo
import standin.str

/** Mini apps (list, WebView with its session) and push (the service, notifications, their tap). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MiniAppsPushTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and finished
     * after it.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The shadow application records the services the app starts and stops and the permissions it
     * was granted.
     */
    private val app get() = shadowOf(ctx as Application)
    /**
     * Only notifications on channel jdy_inbox count, so notifications on any other channel are
     * left out.
     */
    private val notes get() = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.filter { it.channelId == "jdy_inbox" }
    private lateinit var scenario: ActivityScenario<MainActivity>
    private var service: ServiceController<PushService>? = null

    @Before fun clean() {
        // These values live outside any one test, so one left behind could change how the next
        // test's notifications or opened chat behave.
        ConvStore.clear(); PushNotifier.clearAll(ctx); PushNav.pendingConvId = null; PushService.currentConvId = null
    }

    /** Each test's activity and service end with it (a live activity of an earlier test keeps Compose busy). */
    @After fun end() { service?.destroy(); scenario.close() }

    private fun start() {
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = ui.waitUntil(5_000) { shows(text) }
    /**
     * Goes through the activity's OnBackPressedDispatcher, so the app's registered back handlers
     * receive it.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun openMiniApps() {
        ui.onNode(hasText(Lang.t("我的")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        // The mini app cell sits lower in the profile grid, so it is scrolled into view first.
        ui.onNodeWithText(Lang.t("小程序")).performScrollTo().performClick()
    }

    private fun webView(): WebView? {
        // The WebView is an Android view, not a semantics node, so a depth-first search from the
        // window's decor view returns the first one it meets.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var w: WebView? = null
        // onActivity runs the block on the main thread, and the result is passed out through w.
        scenario.onActivity { w = find(it.window.decorView) }
        return w
    }

    /**
     * The newest miniapp_sessions row holds the token issued last; the value can be null, hence
     * the !! where it is used.
     */
    private fun lastSessionToken() = standIn.server.store.list("miniapp_sessions").last().str("token")

    /** The host runs the service the app started (Robolectric starts none by itself). */
    private fun runStartedService() {
        // peekNextStartedService looks without taking the intent; nextStartedService then removes
        // it from the queue.
        ui.waitUntil(5_000) { app.peekNextStartedService() != null }
        val intent = app.nextStartedService
        assertEquals(PushService::class.java.name, intent.component?.className)
        // create followed by startCommand with flags 0 and start id 1 runs the service's start
        // path.
        service = Robolectric.buildService(PushService::class.java, intent).create().startCommand(0, 1)
        ui.waitUntil(5_000) { PushService.isConnected }
    }

    /**
     * Title and text are read from the notification's extras.
     */
    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test fun miniAppListOpensAnAppWithItsSession() {
        start()
        openMiniApps()
        waitFor("订单查询")
        ui.onNodeWithText("按手机号查订单与物流").assertExists()
        ui.onNodeWithText(Lang.t("外部应用")).assertExists()   // Shop CRM has no description
        ui.onNodeWithText("订单查询").performClick()
        ui.waitUntil(5_000) { webView() != null }
        val wv = shadowOf(webView())
        // The app loads the mini app's path on the server and sends the latest session token as a
        // Bearer Authorization header.
        assertEquals(standIn.base + "/miniapp/orders/", wv.lastLoadedUrl)
        assertEquals("Bearer " + lastSessionToken(), wv.lastAdditionalHttpHeaders["Authorization"])

        // A main-frame GET with a gesture, built by hand to ask the WebViewClient how it handles a
        // URL.
        fun link(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Links under the server's mini app path stay in the WebView (false), while other hosts
        // are taken out of it (true).
        assertFalse(wv.webViewClient.shouldOverrideUrlLoading(webView(), link(standIn.base + "/miniapp/orders/list")))
        assertTrue(wv.webViewClient.shouldOverrideUrlLoading(webView(), link("https://elsewhere.test/")))
        // The page fetched with the session's Bearer header.
        val page = MiniWebViewClient("127.0.0.1", lastSessionToken()!!, {}, {}).shouldInterceptRequest(webView()!!, link(standIn.base + "/miniapp/orders/"))!!
        // shouldInterceptRequest returns the server's answer: status 200 with a body holding the
        // app's heading.
        assertEquals(200, page.statusCode)
        assertTrue(page.data.reader().readText().contains("<h1>订单查询</h1>"))

        // A progress of 40 shows as 0.4 on a 0..1 progress bar.
        wv.webChromeClient.onProgressChanged(webView(), 40)
        ui.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.4f, 0f..1f))).assertExists()
    }

    @Test fun refreshTakesANewSessionAndBackWalksTheHistoryThenLeaves() {
        start()
        openMiniApps()
        waitFor("Shop CRM")
        ui.onNodeWithText("Shop CRM").performClick()
        ui.waitUntil(5_000) { webView() != null }
        // The token before refresh, so the wait below can tell that a new one has been issued.
        val first = lastSessionToken()
        ui.onNodeWithContentDescription(Lang.t("重试")).performClick()
        // The refresh icon has the 重试 description; the wait passes only once a new session exists
        // and the WebView has reloaded with its token, and return@waitUntil false covers a moment
        // with no WebView.
        ui.waitUntil(5_000) { lastSessionToken() != first && shadowOf(webView() ?: return@waitUntil false).lastAdditionalHttpHeaders["Authorization"] == "Bearer " + lastSessionToken() }

        shadowOf(webView()).pushEntryToHistory(standIn.base + "/miniapp/shop-crm/")   // the page, then a followed link
        shadowOf(webView()).pushEntryToHistory(standIn.base + "/miniapp/shop-crm/page2")
        // With two history entries, back calls goBack once and the mini app stays open.
        back()
        assertEquals(1, shadowOf(webView()).goBackInvocations)
        ui.onNodeWithText("Shop CRM").assertExists()
        // A second back leaves the mini app for the list.
        back()
        waitFor(Lang.t("我的小程序"))
        ui.onNodeWithContentDescription(Lang.t("返回")).performClick()
        waitFor(Lang.t("会话"))
    }

    @Test fun failedLoadsShowAHintAndRetry() {
        start()
        // The change takes effect on the next request, which is what lets the retry below succeed
        // after the property is restored.
        System.setProperty("kefu.base", "http://127.0.0.1:1")   // the server can't be reached
        openMiniApps()
        waitFor(Lang.t("重试"))
        System.setProperty("kefu.base", standIn.base)
        ui.onNodeWithText(Lang.t("重试")).performClick()
        waitFor("订单查询")

        val orders = standIn.server.store.list("miniapps").removeAt(0)   // gone on the server
        ui.onNodeWithText("订单查询").performClick()
        waitFor("小程序不存在")
        // Putting the app back at index 0 restores the list order before the retry.
        standIn.server.store.list("miniapps").add(0, orders)
        ui.onNodeWithText(Lang.t("重试")).performClick()
        ui.waitUntil(5_000) { webView() != null }
        assertEquals(standIn.base + "/miniapp/orders/", shadowOf(webView()).lastLoadedUrl)
    }

    @Test fun loggedInStartRunsThePushServiceOnTheInboxSocket() {
        start()
        runStartedService()
        // lastForegroundNotification is the notification the service passed to startForeground.
        val fg = shadowOf(service!!.get()).lastForegroundNotification
        assertEquals(Lang.t("正在后台接收消息"), fg.text())
        // The ongoing flag is tested with a bitmask.
        assertTrue(fg.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertTrue(standIn.server.store.list("push_tokens").isEmpty())   // "ws": no token to save
    }

    @Test fun inboundMessageNotifiesAndItsTapOpensTheChat() {
        // Granting POST_NOTIFICATIONS lets the app post notifications.
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start()
        waitFor("Bob Tan")
        runStartedService()
        ui.onNodeWithText("Alice Chen").performClick()   // the open chat gets no notification
        // The service has to record Alice's chat as open before any message arrives.
        ui.waitUntil(5_000) { PushService.currentConvId == "cv-alice" }
        standIn.server.inbound("cv-alice", "Roses for Friday please")
        standIn.server.inbound("cv-bob", "Are you open today?")
        // Of the two messages, only Bob's posts a notification, because Alice's chat is open.
        ui.waitUntil(5_000) { notes.size == 1 }
        standIn.server.inbound("cv-bob", "Hello?")
        // A second message from Bob updates the same notification, so the count becomes 2 and
        // single() still holds.
        ui.waitUntil(5_000) { notes.firstOrNull()?.text() == Lang.t("客户发来 {0} 条新消息", 2) }
        assertEquals("Bob Tan", notes.single().title())

        // savedIntent is the intent inside the notification's PendingIntent; launching it on a
        // fresh scenario acts out the tap.
        val tap = shadowOf(notes.single().contentIntent).savedIntent
        scenario.close()
        scenario = ActivityScenario.launch(tap)
        waitFor("Hello?")   // Bob's chat
        // Opening Bob's chat makes it the current conversation and clears its notification.
        assertEquals("cv-bob", PushService.currentConvId)
        assertTrue(notes.isEmpty())
    }

    @Test fun switchOffStopsThePushAndLogoutDropsTheToken() {
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // ANDROID_ID is given a known value, which the store check below expects as the fcm token.
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // The first vendor entry is replaced by a ready fcm vendor, so the app saves a token,
        // unlike the other test where nothing is saved.
        standIn.server.store.list("push_vendors")[0] = jo("id" to "fcm", "ready" to true)
        start()
        waitFor("Bob Tan")
        runStartedService()
        ui.waitUntil(5_000) { standIn.server.store.list("push_tokens").any { it.str("provider") == "fcm" && it.str("token") == "a1b2c3d4" } }
        standIn.server.inbound("cv-bob", "Are you open today?")
        ui.waitUntil(5_000) { notes.size == 1 }

        ui.onNode(hasText(Lang.t("我的")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        // Index 0 is the first switch on the profile tab; turning it off makes the app ask for
        // PushService to stop.
        ui.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        assertEquals(PushService::class.java.name, app.nextStoppedService.component?.className)
        service!!.destroy(); service = null   // the host stops it
        // isConnected is false once the service is destroyed.
        assertFalse(PushService.isConnected)

        ui.onNodeWithText(Lang.t("退出登录")).performScrollTo().performClick()
        waitFor(Lang.t("客服工作台"))
        // Logging out returns to the login page and clears the inbox notifications, and the saved
        // token is then deleted from the store.
        assertTrue(notes.isEmpty())
        ui.waitUntil(5_000) { standIn.server.store.list("push_tokens").isEmpty() }
    }
}
