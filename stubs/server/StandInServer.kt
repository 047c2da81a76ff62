// Stand-in for the app's server, for tests and the local start (not part of the app).
// A MockWebServer whose Dispatcher routes each request to a handler; the answers are computed from
// in-memory state (Store) loaded from stubs/server/seed.json. HTTP and the /ws/inbox WebSocket share one port.
// Each area adds its endpoints as a list of Routes in its own file (AuthRoutes.kt, InboxRoutes.kt, ...).
package standin

import java.io.File
import java.net.InetAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** Every instance has its own state, fresh from the seed file. */
class StandInServer(seed: File = File("stubs/server/seed.json")) {
    val store = Store.load(seed)
    val lock = Any()   // held while a request is answered; a test may hold it to keep answers back
    private val server = MockWebServer()
    private val inboxSockets = ConcurrentHashMap.newKeySet<WebSocket>()
    private val routes: List<Route> = authRoutes() + inboxRoutes(this) + crmRoutes() + deviceRoutes() + roomRoutes(this) +
        featuresARoutes() + devicesTeamRoutes() + featuresBRoutes() +
        customersRoutes() + chatRoutes(this) + chatExtrasRoutes(this) +
        miniAppsPushRoutes()

    /** Base url, "http://127.0.0.1:<port>" without a trailing slash; set by start. */
    var baseUrl: String = ""
        private set

    fun start(port: Int = 0): String {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}"
        return baseUrl
    }

    fun shutdown() {
        inboxSockets.forEach { it.close(1001, null) }
        inboxSockets.clear()
        server.shutdown()
    }

    /** A customer's message arrives in conversation cid (what WhatsApp would deliver); returns its id. */
    fun inbound(cid: String, body: String): Long = synchronized(lock) {
        addMessage(this, cid, "in", body, null).long("id")!!
    }

    /** The status of message id changes (e.g. a delivery receipt: "delivered", "read", "failed"). */
    fun messageStatus(id: Long, status: String) = synchronized(lock) {
        setMessageStatus(this, id, status)
    }

    /** Sends one event to every open /ws/inbox socket, dropping the closed ones. */
    fun pushInbox(event: JsonObject) {
        val text = event.toString()
        for (ws in inboxSockets) if (!ws.send(text)) inboxSockets.remove(ws)
    }

    /** Answer for GET /ws/inbox: the session was checked by the dispatcher. */
    fun inboxUpgrade(c: Call): MockResponse {
        if (c.request.getHeader("Upgrade")?.equals("websocket", ignoreCase = true) != true)
            return detail(400, "需要 WebSocket 连接")
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { inboxSockets.add(webSocket) }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                inboxSockets.remove(webSocket)
                webSocket.close(1000, null)
            }
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { inboxSockets.remove(webSocket) }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { inboxSockets.remove(webSocket) }
        })
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return detail(400, "Bad Request")
        val segs = url.pathSegments.filter { it.isNotEmpty() }
        var pathKnown = false
        for (route in routes) {
            val params = route.match(segs) ?: continue
            pathKnown = true
            if (route.method != request.method) continue
            return synchronized(lock) {
                val user = sessionUser(request)
                if (route.auth && user == null) return@synchronized detail(401, "未登录")
                try {
                    route.handle(Call(this, request, url, params, user))
                } catch (e: HttpError) {
                    detail(e.code, e.message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    detail(500, e.toString())
                }
            }
        }
        return if (pathKnown) detail(405, "Method Not Allowed") else detail(404, "Not Found")
    }

    /** The account of the request's `jdy_session` cookie, or null. */
    private fun sessionUser(request: RecordedRequest): JsonObject? {
        val token = request.getHeader("Cookie").orEmpty().split(";").map { it.trim() }
            .firstOrNull { it.startsWith("jdy_session=") }?.substringAfter("=") ?: return null
        val uid = store.sessions[token] ?: return null
        return store.find("accounts", uid)
    }
}

/** One endpoint: method, path pattern with {name} segments, whether it needs a session, and its handler. */
class Route(val method: String, pattern: String, val auth: Boolean = true, val handle: (Call) -> MockResponse) {
    private val parts = pattern.trim('/').split('/')

    fun match(segs: List<String>): Map<String, String>? {
        if (segs.size != parts.size) return null
        val out = mutableMapOf<String, String>()
        for ((p, s) in parts.zip(segs)) {
            if (p.startsWith("{") && p.endsWith("}")) out[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return out
    }
}

/** One request as a handler sees it. */
class Call(
    val server: StandInServer,
    val request: RecordedRequest,
    val url: HttpUrl,
    val params: Map<String, String>,
    val user: JsonObject?,
) {
    val store: Store get() = server.store
    val userId: String get() = user?.str("id").orEmpty()

    /** The JSON body, {} when there is none. */
    val body: JsonObject by lazy {
        val text = request.body.readUtf8()
        if (text.isBlank()) jo()
        else runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrElse { throw HttpError(400, "请求体不是合法 JSON") }
    }

    /** Path parameter. */
    fun p(name: String): String = params.getValue(name)

    /** Query parameter, null when absent or empty. */
    fun q(name: String): String? = url.queryParameter(name)?.takeIf { it.isNotEmpty() }
}

/** Thrown by a handler to answer `{"detail": message}` with this status code. */
class HttpError(val code: Int, override val message: String) : Exception(message)

// ── JSON helpers: records are JsonObjects; a null value means "leave the key out" (the app never gets null) ──

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.filter { it.value != null }.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map { toJson(it) })
    else -> JsonPrimitive(v.toString())
}

fun jo(vararg kv: Pair<String, Any?>): JsonObject = JsonObject(emptyMap()).with(*kv)

fun JsonObject.with(vararg kv: Pair<String, Any?>): JsonObject {
    val m = toMutableMap()
    for ((k, v) in kv) if (v == null) m.remove(k) else m[k] = toJson(v)
    return JsonObject(m)
}

fun JsonObject.without(vararg keys: String): JsonObject = JsonObject(filterKeys { it !in keys })

fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.contentOrNull
fun JsonObject.long(k: String): Long? = (this[k] as? JsonPrimitive)?.longOrNull
fun JsonObject.bool(k: String, default: Boolean = false): Boolean = (this[k] as? JsonPrimitive)?.booleanOrNull ?: default
fun JsonObject.strings(k: String): List<String> = (this[k] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()

fun jsonResponse(code: Int, body: JsonElement): MockResponse = MockResponse()
    .setResponseCode(code)
    .setHeader("Content-Type", "application/json; charset=utf-8")
    .setBody(body.toString())

fun ok(vararg kv: Pair<String, Any?>): MockResponse = jsonResponse(200, jo(*kv))
fun detail(code: Int, text: String): MockResponse = jsonResponse(code, jo("detail" to text))

/** Now as ISO-8601 UTC to the second, the form the seed uses (so strings sort by time). */
fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

fun newToken(): String = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

/** args[0] = port (default 8080), args[1] = seed path (optional). Starts, prints the base url and blocks. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val server = args.getOrNull(1)?.let { StandInServer(File(it)) } ?: StandInServer()
    val base = server.start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    println(base)
    CountDownLatch(1).await()
}
