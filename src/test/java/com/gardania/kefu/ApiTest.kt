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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @get:Rule val standIn = StandInRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    private fun login() = runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }

    @Test fun loginStoresTheSessionAndAWrongPasswordBringsTheServersDetail() = runBlocking {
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
        val hit = Api.conversations(ctx, "open", keyword = all.last().displayName).items
        assertEquals(listOf(all.last().id), hit.map { it.id })
    }

    @Test fun inboxDeliversTheEventOfAMultiLineReply() = runBlocking {
        login()
        val cid = Api.conversations(ctx, "open").items.first().id
        val events = LinkedBlockingQueue<List<String>>()
        val ws = Api.openInbox(ctx) { kind, convId, msgId, status -> events.add(listOf(kind, convId, msgId, status)) }!!
        Thread.sleep(500)   // the socket opens on OkHttp's thread
        Api.reply(ctx, cid, "line one\nline two")
        val event = events.poll(5, TimeUnit.SECONDS)!!
        val sent = Api.messages(ctx, cid).last()
        assertEquals(listOf("new", cid, sent.id.toString()), event.take(3))
        assertEquals("line one\nline two", sent.body)
        ws.close(1000, null)
        Unit
    }

    @Test fun langGivesTheChosenLanguageThenEnglishThenTheKey() {
        Lang.set(ctx, "ja")
        Lang.wrap(ctx)
        try {
            assertEquals("ログイン", Lang.t("登录"))
            assertEquals("Gardania", Lang.t("筋斗雲"))
            assertEquals("未收录的句子", Lang.t("未收录的句子"))
        } finally {
            Lang.uiCode = null
        }
    }
}
