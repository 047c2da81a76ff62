/*
 * Maintains a WebSocket connection to the inbox endpoint on a background coroutine and turns each
 * incoming "message" frame into a PushEvent for the caller's callback. start launches a single
 * loop. Each round reads the session cookie and calls connect, which suspends until the socket
 * fails or closes, then waits with a doubling delay before reconnecting. The listener callbacks
 * write the shared connected flag and ws reference, and stop resets both after cancelling the
 * loop.
 */
package com.gardania.kefu.push

import android.content.Context

import com.gardania.kefu.data.Api

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 推送通道：走 WebSocket（`/ws/inbox`），零三方厂商依赖。
 *
 * - 鉴权走 HTTP Cookie 头，使用与接口相同的会话 cookie。
 * - WebSocket 由 ping 心跳保活；断开后按指数退避自动重连。
 * - 服务端每条消息推送一行 `{"type":"message",...}`。
 */
class WsPushProvider(private val ctx: Context) : PushProvider {

    override val name: String = ""

    /**
     * Volatile because OkHttp's listener thread writes it while other threads read it through
     * PushService.isConnected.
     */
    @Volatile override var connected: Boolean = false
        private set

    private val client = OkHttpClient.Builder()
        .readTimeout(0, TimeUnit.MILLISECONDS)          // 长连接：不超时，由心跳/事件保活
        .pingInterval(30, TimeUnit.SECONDS)             // WS 层 ping，防中间设备（NAT/代理）断连
        .retryOnConnectionFailure(true)
        .build()
    private val scope = CoroutineScope(Dispatchers.IO)
    private var job: Job? = null
    private var ws: WebSocket? = null

    override fun start(onMessage: (PushEvent) -> Unit) {
        // Repeated calls are no-ops while the loop is alive; after stop the job is null and a new
        // loop can start.
        if (job?.isActive == true) return
        job = scope.launch {
            var backoff = 1_000L
            while (isActive) {
                val ck = Api.cookie(ctx)              // 读会话凭据，每轮重试时取最新
                // Without a cookie it polls every 5 seconds and leaves the backoff untouched.
                if (ck.isNullOrBlank()) { delay(5_000L); continue }
                // runCatching also catches the CancellationException thrown from await when stop
                // cancels the job; the following delay then throws and ends the loop.
                val ok = runCatching { connect(ck, onMessage) }.getOrDefault(false)
                // Example: three failed attempts wait 1 s, 2 s and 4 s, leaving backoff at 8 s; a
                // connection that opened resets the wait to 1 s, and the cap is 60 s.
                backoff = if (ok) 1_000L else backoff  // 曾连上 → 重置退避
                delay(backoff)
                backoff = (backoff * 2).coerceAtMost(60_000L)
            }
        }
    }

    /** 连一次直到断开。返回这次是否“曾建立过连接”（用于决定退避重置）。 */
    private suspend fun connect(ck: String, onMessage: (PushEvent) -> Unit): Boolean {
        val wsUrl = Api.BASE.replace("https://", "wss://").replace("http://", "ws://") + "/ws/inbox"
        val req = Request.Builder()
            .url(wsUrl)
            .header("Cookie", ck)
            .build()

        // Written in onOpen and read only after done completes, which follows onOpen for a socket
        // that opened.
        var everOpened = false
        // Completed by whichever of onFailure or onClosed fires first; a second complete call is
        // ignored.
        val done = CompletableDeferred<Unit>()
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                everOpened = true
                connected = true
                ws = webSocket
            }
            override fun onMessage(webSocket: WebSocket, text: String) {
                runCatching {
                    // A non-object payload or a parse error throws inside runCatching, and the
                    // frame is dropped.
                    val obj = Json.parseToJsonElement(text) as JsonObject
                    // toString of a JSON string primitive keeps its quotes, hence trim('"') before
                    // comparing.
                    if (obj["type"]?.toString()?.trim('"') != "message") return@runCatching
                    val convId = obj["conv_id"]?.toString()?.trim('"') ?: return@runCatching
                    if (convId.isBlank()) return@runCatching
                    val msgId = obj["msg_id"]?.toString()?.trim('"').orEmpty()
                    // A missing kind defaults to "new"; the other missing fields become empty
                    // strings.
                    val kind = obj["kind"]?.toString()?.trim('"') ?: "new"
                    val status = obj["status"]?.toString()?.trim('"').orEmpty()
                    val direction = obj["direction"]?.toString()?.trim('"').orEmpty()
                    onMessage(PushEvent(convId, msgId, kind, status, direction))
                }
            }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connected = false
                done.complete(Unit)
            }
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connected = false
                done.complete(Unit)
            }
        }
        val sock = client.newWebSocket(req, listener)
        // Stored before the socket opens so stop can close a connection that is still being
        // established.
        ws = sock
        done.await()                  // 等到断开才返回，外层循环负责重连
        // Cleared after disconnect so stop never closes a finished socket.
        ws = null
        return everOpened
    }

    override fun stop() {
        job?.cancel(); job = null
        // 1000 is the WebSocket normal-closure code; runCatching absorbs any exception from close.
        runCatching { ws?.close(1000, "user stop") }
        ws = null
        connected = false
    }
}
