/*
 * Exercises Api and Lang under Robolectric against the server behind the standIn rule: login and
 * session storage, keyword search, inbox socket events, reconnection after a failed first
 * connection, and Lang's lookup order. API tests log in first and wrap suspend calls in
 * runBlocking so they finish before the assertions.
 */
package com.gardania.kefu

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    /**
     * standIn supplies base, the address restored after the failing step, and server, used to push
     * inbound messages.
     */
    @get:Rule val standIn = StandInRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    private fun login() = runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }

    @Test fun loginStoresTheSessionAndAWrongPasswordBringsTheServersDetail() = runBlocking {
        // A failed login must throw Api.ApiException carrying the HTTP code and the server's
        // detail text as its message.
        val e = runCatching { Api.login(ctx, "owner@kefu.test", "wrong") }.exceptionOrNull() as Api.ApiException
        assertEquals(401, e.code)
        assertEquals("邮箱或密码错误", e.message)
        assertFalse(Api.loggedIn(ctx))

        assertEquals("Owner Lin", login())
        assertTrue(Api.cookie(ctx)!!.startsWith("jdy_session="))
        assertEquals("Owner Lin", Api.userName(ctx))
        assertEquals("owner", Api.myRole(ctx))
    }

    @Test fun conversationSearchReachesTheServerAsKeyword() = runBlocking {
        login()
        val all = Api.conversations(ctx, "open").items
        // Searching for the last open conversation's display name must return just that
        // conversation.
        val hit = Api.conversations(ctx, "open", keyword = all.last().displayName).items
        assertEquals(listOf(all.last().id), hit.map { it.id })
    }

    @Test fun inboxDeliversTheEventOfAMultiLineReply() = runBlocking {
        login()
        val cid = Api.conversations(ctx, "open").items.first().id
        val events = LinkedBlockingQueue<List<String>>()
        // openInbox returns a nullable socket; !! fails the test if none came back.
        val ws = Api.openInbox(ctx) { kind, convId, msgId, status -> events.add(listOf(kind, convId, msgId, status)) }!!
        Thread.sleep(500)   // the socket opens on OkHttp's thread
        Api.reply(ctx, cid, "line one\nline two")
        // Waits up to 5 seconds; a missing event makes !! throw and fail the test.
        val event = events.poll(5, TimeUnit.SECONDS)!!
        val sent = Api.messages(ctx, cid).last()
        // Only kind, conversation id and message id are compared; the status field is left out.
        assertEquals(listOf("new", cid, sent.id.toString()), event.take(3))
        assertEquals("line one\nline two", sent.body)
        ws.close(1000, null)
        // Ends the runBlocking lambda in Unit, as a JUnit test method returns nothing.
        Unit
    }

    @Test fun closingTheInboxAlsoClosesTheConnectionItReopened() = runBlocking {
        login()
        val events = LinkedBlockingQueue<String>()
        // Port 1 on localhost normally has no listener, so the first attempt fails.
        System.setProperty("kefu.base", "http://127.0.0.1:1")   // the first connection fails
        val ws = Api.openInbox(ctx) { _, convId, _, _ -> events.add(convId) }!!
        System.setProperty("kefu.base", standIn.base)
        var got: String? = null
        // Up to 20 tries of 500 ms, about 10 seconds, for the reopened socket to deliver one
        // message.
        repeat(20) { if (got == null) { standIn.server.inbound("cv-bob", "ping"); got = events.poll(500, TimeUnit.MILLISECONDS) } }
        assertEquals("cv-bob", got)   // reopened 3 s later
        ws.close(1000, null)
        Thread.sleep(500)
        events.clear()
        standIn.server.inbound("cv-bob", "after close")
        // No event within a second after close shows the reopened connection was closed too.
        assertNull(events.poll(1, TimeUnit.SECONDS))
    }

    @Test fun langGivesTheChosenLanguageThenEnglishThenTheKey() {
        Lang.set(ctx, "ja")
        Lang.wrap(ctx)
        try {
            assertEquals("ログイン", Lang.t("登录"))
            assertEquals("Gardania", Lang.t("筋斗雲"))
            // A key with no translation comes back unchanged.
            assertEquals("未收录的句子", Lang.t("未收录的句子"))
            for ((code, hooks, token) in listOf(
                Triple("fr", "Mes webhooks", "Jeton requis"), Triple("de", "Meine Webhooks", "Token fehlt"),
                Triple("pt", "Meus webhooks", "Falta o token"), Triple("it", "I miei webhook", "Token mancante"),
                Triple("vi", "Webhook của tôi", "Cần token"), Triple("id", "Webhook saya", "Perlu token"), Triple("tr", "Webhook'larım", "Token gerekli"),
            )) {
                Lang.uiCode = code
                assertEquals(hooks, Lang.t("我的 Webhook"))
                assertEquals(token, Lang.t("需填令牌"))
            }
        } finally {
            // Resets the override in finally so later tests are not left on the last code.
            Lang.uiCode = null
        }
    }
}
