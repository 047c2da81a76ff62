/*
 * Wraps a JSON-over-HTTP backend for conversations, devices, CRM, billing and calls, and keeps the
 * login session in one SharedPreferences file (cookie, display name, cached role). login must
 * succeed first, because it stores the cookie that raw and rawBody attach to later requests. Most
 * endpoints build their JSON body by hand with escapeJson and send it through raw, then decode the
 * text with the shared json instance. Non-2xx replies become ApiException, and a 401 wipes the
 * stored session, so later calls go out without a cookie until the next login. openInbox reuses
 * the same client for a WebSocket that reopens itself after failures.
 */
package com.gardania.kefu.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** REST 客户端（移动版）。
 *
 * 鉴权：登录后把服务端发放的 `jdy_session` cookie 保存到本地，后续请求手动带上。
 * 全部走 OkHttp + kotlinx.serialization，接口返 String，友好错误信息从响应体抽取。 */
object Api {
    // 线上默认；系统属性 kefu.base 可指向本机的服务（如测试与本地启动）。
    val BASE: String get() = System.getProperty("kefu.base") ?: "https://app.service.example"

    /**
     * Name of the SharedPreferences file; it is the same string that login requires in the
     * Set-Cookie headers before it saves anything.
     */
    private const val PREFS = "jdy_session"
    /**
     * The three keys live in one file, so logout's clear() drops cookie, name and cached role
     * together.
     */
    private const val KEY_COOKIE = "cookie"
    private const val KEY_NAME = "name"
    private const val KEY_ROLE = "role"

    /**
     * ignoreUnknownKeys lets the data classes decode replies that carry extra fields;
     * explicitNulls = false lets absent keys decode as null for nullable properties instead of
     * failing.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    // 整个客户端共用一个调度器：最多 64 个并发请求，同一主机最多 24 个。
    private val dispatcher = Dispatcher().apply { maxRequests = 64; maxRequestsPerHost = 24 }

    /**
     * One client serves every REST call and the inbox WebSocket, so the dispatcher limits and
     * connection pool apply to all of them; the write timeout is longer than the read timeout,
     * which gives multipart and base64 uploads more room.
     */
    private val client = OkHttpClient.Builder()
        .dispatcher(dispatcher)
        // 连接复用：24 个空闲连接，5 分钟过期。
        .connectionPool(ConnectionPool(24, 5, TimeUnit.MINUTES))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(45, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .followRedirects(true)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Every accessor goes through here with the same name and MODE_PRIVATE, so all reads and
     * writes hit one file.
     */
    private fun prefs(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Holds the joined "name=value; name=value" string that login built, or null before login and
     * after logout.
     */
    fun cookie(ctx: Context): String? = prefs(ctx).getString(KEY_COOKIE, null)

    /**
     * Falls back to "" both when the key is missing and when getString yields null.
     */
    fun userName(ctx: Context): String = prefs(ctx).getString(KEY_NAME, "") ?: ""

    /** 当前用户角色。读缓存，否则拉 /api/me 并缓存；失败返空串。 */
    suspend fun myRole(ctx: Context): String {
        // A non-blank cached role short-circuits with no network call; a missing or blank one
        // falls through to the request.
        prefs(ctx).getString(KEY_ROLE, null)?.let { if (it.isNotBlank()) return it }
        // Any failure, whether network, ApiException or a decode error, collapses to ""; raw keeps
        // its default logoutOn401, so a 401 here still clears the session.
        val role = runCatching { json.decodeFromString<MeRole>(raw(ctx, "/api/me")).role }.getOrDefault("")
        // Only a non-blank role is persisted, so a failed lookup is tried again on the next call
        // rather than cached as empty.
        if (role.isNotBlank()) prefs(ctx).edit().putString(KEY_ROLE, role).apply()
        return role
    }

    /** 仅读缓存的角色（不发请求）。未拉到过则空串。 */
    fun cachedRole(ctx: Context): String = prefs(ctx).getString(KEY_ROLE, "") ?: ""

    /** 已登录 = 有 cookie（是否过期只能等请求的 401 发现）。 */
    fun loggedIn(ctx: Context): Boolean = !cookie(ctx).isNullOrBlank()

    /**
     * Only surrounding whitespace is removed; the inner "; " separators from login are kept.
     */
    private fun cleanCookie(s: String): String = s.trim()

    /**
     * Overwrites cookie and name in one editor and commits them with apply(), which writes
     * asynchronously; KEY_ROLE is left as it is.
     */
    private fun saveSession(ctx: Context, cookie: String, name: String) {
        prefs(ctx).edit()
            .putString(KEY_COOKIE, cleanCookie(cookie))
            .putString(KEY_NAME, name)
            .apply()
    }

    /**
     * Purely local: no request is sent to the server, and clear() empties the whole preferences
     * file.
     */
    fun logout(ctx: Context) {
        prefs(ctx).edit().clear().apply()
    }

    /** 错误体 {"error": {"message": "..."}} 或 {"detail": ...} → 抽友好描述。 */
    private fun friendlyError(code: Int, body: String): String {
        // Rate limiting gets a fixed message without looking at the body.
        if (code == 429) return Lang.t("操作太频繁，请稍后再试")
        // A non-JSON body makes parsing throw inside runCatching, which is ignored; the inner
        // `return it` is a non-local return from friendlyError, so a non-blank error.message wins,
        // e.g. {"error":{"message":"quota"}} gives "quota".
        runCatching {
            (json.parseToJsonElement(body) as? JsonObject)
                ?.get("error")?.let { e ->
                    ((e as? JsonObject)?.get("message") as? JsonPrimitive)?.content
                        ?.takeIf { it.isNotBlank() }?.let { return it }
                }
        }
        // Used when there is no usable error.message: the detail text from detailOf if present,
        // otherwise the Lang.t string built with the status code.
        return detailOf(body) ?: Lang.t("", code)
    }

    /** 通用发请求。返回字符串 body；HTTP 失败抛 ApiException。 */
    private suspend fun raw(
        ctx: Context,
        path: String,
        method: String = "GET",
        body: String? = null,
        logoutOn401: Boolean = true,
    ): String {
        // OkHttp 的 execute() 会阻塞线程，放到 IO 线程跑。
        return withContext(Dispatchers.IO) {
            // The path is appended verbatim, so callers must start it with "/" and encode any
            // query values themselves.
            val url = "$BASE$path"
            // A supplied body is always labelled application/json, even when the caller's string
            // is not valid JSON.
            val reqBody = body?.toRequestBody("application/json".toMediaType())
            val builder = Request.Builder().url(url)
            // With no stored cookie the request still goes out, just without a Cookie header.
            cookie(ctx)?.let { builder.header("Cookie", it) }
            // OkHttp's method() rejects a null body for POST, PUT and PATCH and rejects any body
            // for GET; so without a body, GET and DELETE send none and other verbs get "{}". A
            // caller passing a body with GET would make build() throw.
            val req = builder
                .method(method, reqBody ?: (if (method == "GET" || method == "DELETE") null else "{}".toRequestBody("application/json".toMediaType())))
                .build()
            // execute() blocks the IO thread until headers arrive; use{} closes the response on
            // every path, including the throw below.
            client.newCall(req).execute().use { resp ->   // .use 保证 body 关闭，防连接泄漏
                val text = resp.body?.string() ?: ""
                if (!resp.isSuccessful) {
                    // asr and subtitle pass logoutOn401 = false, so a rejected room call there
                    // leaves the stored session intact; every other caller logs out on 401.
                    if (resp.code == 401 && logoutOn401) logout(ctx)
                    // The exception carries the HTTP status plus the best message friendlyError
                    // can extract.
                    throw ApiException(resp.code, friendlyError(resp.code, text))
                }
                // On success the raw text is returned unparsed; it can be "" when the response has
                // no body.
                text
            }
        }
    }

    /** 抽 {"detail": "..."} 或 {"detail": [{"msg", ...}, ...]}。 */
    private fun detailOf(body: String): String? = runCatching {
        // The `return null` leaves detailOf directly, so a JSON array or primitive at the root
        // yields null; a parse exception is caught by runCatching and also gives null.
        val obj = json.parseToJsonElement(body) as? JsonObject ?: return null
        // Order of cases: absent key is null, array is a validation list, primitive is its
        // content, anything else is its JSON text; note that {"detail":null} is a JsonNull
        // primitive and yields "null".
        when (val d = obj["detail"]) {
            null -> null
            is JsonArray -> {
                // 校验错：取第一条的 msg
                val first = d.firstOrNull() as? JsonObject
                // Only the first entry is read; later validation errors are ignored.
                val msg = (first?.get("msg") as? JsonPrimitive)?.content
                // Example: {"detail":[{"loc":["body","email"],"msg":"invalid"}]} gives loc
                // "body.email" and the result "body.email: invalid"; without loc the result is ":
                // invalid".
                val loc = (first?.get("loc") as? JsonArray)?.joinToString(".") { (it as? JsonPrimitive)?.content ?: it.toString() }
                // An entry with no msg falls back to the Lang.t text.
                msg?.let { "${loc ?: ""}: $it" } ?: Lang.t("")
            }
            is JsonPrimitive -> d.content
            else -> d.toString()
        }
    }.getOrNull()

    /**
     * Returns a complete JSON string literal with the surrounding quotes, so callers splice it in
     * without adding their own; e.g. a"b becomes "a\"b".
     */
    internal fun escapeJson(s: String): String {
        val sb = StringBuilder("\"")
        // Only backslash, quote, newline, carriage return and tab are rewritten; every other
        // character, other control characters included, is copied unchanged.
        for (ch in s) when (ch) {
            '\\' -> sb.append("\\\\")
            '"' -> sb.append("\\\"")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '\t' -> sb.append("\\t")
            else -> sb.append(ch)
        }
        // The closing quote pairs with the one the builder started with.
        sb.append('"')
        return sb.toString()
    }

    /** 对外提供的 JSON 字符串转义（与 escapeJson 等价），给各 Screen 构造自定义 JSON 用。 */
    fun jq(s: String): String = escapeJson(s)

    /**
     * Builds its own request instead of using raw: no Cookie is sent, and a 401 here does not call
     * logout; the body always asks the server to remember the session.
     */
    suspend fun login(ctx: Context, account: String, password: String): String {
        val body = "{\"email\":${escapeJson(account)},\"password\":${escapeJson(password)},\"remember\":true}"
        val req = Request.Builder()
            .url("$BASE/api/auth/login")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // OkHttp 同步调用放到 IO 线程。
        return withContext(Dispatchers.IO) {
            // Runs the blocking call on Dispatchers.IO like raw, and use{} closes the response.
            client.newCall(req).execute().use { r ->
                val text = r.body?.string() ?: ""
                // Failures go through detailOf only, so the 429 text and the error.message shape
                // that friendlyError handles are not applied here.
                if (!r.isSuccessful) throw ApiException(r.code, detailOf(text) ?: Lang.t(""))
                // 会话 cookie 在 set-cookie header 里（可能多条），手动拼起来保存。
                val sess = r.headers("set-cookie").joinToString("; ") { sc -> sc.substringBefore(";") }
                // A 2xx reply without the session cookie is still a failure; the exception then
                // carries the successful status code, e.g. 200.
                if (!sess.contains("jdy_session")) throw ApiException(r.code, Lang.t(""))
                // The name comes from the top-level "name" field of the reply; a missing field, a
                // non-primitive value or a non-object body all give "".
                val name = runCatching {
                    (json.parseToJsonElement(text).jsonObject["name"] as? JsonPrimitive)?.content
                }.getOrNull() ?: ""
                // The session is saved before returning, so any request made after login resolves
                // carries the cookie.
                saveSession(ctx, sess, name)
                name
            }
        }
    }

    /**
     * status is appended unencoded; keyword goes through URLEncoder, so "a b" is sent as "a+b".
     */
    suspend fun conversations(ctx: Context, status: String = "open", keyword: String = ""): ConvPage {
        val path = buildString {
            append("/api/conversations?status=").append(status)
            if (keyword.isNotBlank()) append("&keyword=").append(URLEncoder.encode(keyword, "UTF-8"))
        }
        // A reply that does not match ConvPage throws the serialization exception rather than
        // ApiException; the other decodeFromString wrappers below behave the same way.
        return json.decodeFromString(raw(ctx, path))
    }

    /** 取最近消息。before_seq / after_seq 为可选的增量参数。 */
    suspend fun messages(ctx: Context, cid: String, limit: Int = 50, beforeSeq: Long? = null, afterSeq: Long? = null): List<Msg> {
        // 后端可能返回 {messages:[...]} 或 {items:[...]}，两键都试。
        val page = messagesPage(ctx, cid, limit, beforeSeq, afterSeq)
        // messages is used when non-empty, otherwise items; if both are empty the result is the
        // empty items list.
        return page.messages.ifEmpty { page.items }
    }

    /** 取整页（含 conversation 客户信息）。 */
    suspend fun messagesPage(ctx: Context, cid: String, limit: Int = 50, beforeSeq: Long? = null, afterSeq: Long? = null): MsgPage {
        // limit is always sent; each sequence bound is added only when non-null, and both may
        // appear together.
        val path = buildString {
            append("/api/conversations/$cid/messages?limit=").append(limit)
            beforeSeq?.let { append("&before_seq=").append(it) }
            afterSeq?.let { append("&after_seq=").append(it) }
        }
        return json.decodeFromString(raw(ctx, path))
    }

    /** 开实时收件箱 WebSocket，只处理 type=message 的事件。
     *  onEvent(kind, conv_id, msg_id, status)：kind 缺省为 "new"，msg_id / status 缺省为空串。
     *  返 null 表示未启动（无 session 或建连失败）；调用方用返值 close() 收掉。
     *  连接失败或非正常关闭时，3 秒后重新打开一次；close() 也收掉重开的连接。 */
    fun openInbox(ctx: Context, onEvent: (kind: String, convId: String, msgId: String, status: String) -> Unit): WebSocket? {
        // Without a stored cookie no connection is attempted and null is returned.
        val session = cookie(ctx) ?: return null
        return try {
            // replaceFirst swaps only the leading scheme text, so an https base becomes wss and an
            // http base becomes ws; the stored cookie authenticates the upgrade.
            val req = Request.Builder()
                .url(BASE.replaceFirst("http", "ws") + "/ws/inbox")
                .header("Cookie", session)
                .build()
            // next holds the wrapper returned by the reconnect, so the outer close() can reach it;
            // closed is shared between that close() and the retry thread.
            val next = AtomicReference<WebSocket?>()   // 重开的连接
            val closed = AtomicBoolean(false)
            val ws = client.newWebSocket(req, object : WebSocketListener() {
                // The flag belongs to this listener, and each reconnect is a fresh openInbox call
                // with its own listener and flags, so every connection in the chain gets one retry
                // of its own.
                private var retried = false
                // Called from both onFailure and onClosed; the flag keeps a failure followed by a
                // close from spawning two reconnects.
                private fun retry() {
                    if (retried) return          // 每个连接只重试一次
                    retried = true
                    runCatching {
                        // A plain thread sleeps here, so the 3-second wait does not block OkHttp's
                        // callback thread.
                        Thread {
                            Thread.sleep(3_000)
                            // Skips reopening once close() has run; openInbox returns null if the
                            // cookie was cleared in the meantime, leaving next empty.
                            if (!closed.get()) next.set(openInbox(ctx, onEvent))
                            // Covers close() arriving while the reopen was in flight: the
                            // just-opened socket is closed with code 1000, and its own close()
                            // cascades to any later reconnects.
                            if (closed.get()) next.get()?.close(1000, null)
                        }.start()
                    }
                }

                // Runs on OkHttp's WebSocket thread; runCatching swallows malformed JSON, a
                // non-object root (failed cast), and any exception thrown by onEvent itself.
                override fun onMessage(webSocket: WebSocket, text: String) {
                    runCatching {
                        val root = Json.parseToJsonElement(text) as JsonObject
                        // Only events whose type is "message" pass, and those with a blank conv_id
                        // are dropped; e.g. {"type":"message","conv_id":"c1"} calls
                        // onEvent("new","c1","","").
                        if ((root["type"] as? JsonPrimitive)?.content?.trim() == "message") {
                            val cid = (root["conv_id"] as? JsonPrimitive)?.content?.trim().orEmpty()
                            if (cid.isNotBlank()) {
                                val kind = (root["kind"] as? JsonPrimitive)?.content?.trim() ?: "new"
                                val msgId = (root["msg_id"] as? JsonPrimitive)?.content?.trim() ?: ""
                                val status = (root["status"] as? JsonPrimitive)?.content?.trim() ?: ""
                                onEvent(kind, cid, msgId, status)
                            }
                        }
                    }
                }
                // Any transport failure, including a failed handshake, schedules the single
                // delayed reconnect.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { retry() }
                // Code 1000, the code that this wrapper's close() callers and the retry thread
                // use, ends the connection for good; any other close code triggers the retry.
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { if (code != 1000) retry() }
            })
            // Every WebSocket member except close() is delegated to the real socket.
            object : WebSocket by ws {
                override fun close(code: Int, reason: String?): Boolean {
                    // closed is set before next is read, so a retry thread that has not yet
                    // reopened will see it and stay down.
                    closed.set(true); next.get()?.close(code, reason)
                    // The result reports the original socket's close(), not the reconnected one's.
                    return ws.close(code, reason)
                }
            }
        } catch (_: Throwable) { null }
    }

    /** 推送配置。GET /api/push/config。 */
    suspend fun pushConfig(ctx: Context): PushConfig =
        json.decodeFromString(raw(ctx, "/api/push/config"))

    /** 上报推送 token。POST /api/push/token。 */
    suspend fun savePushToken(ctx: Context, provider: String, token: String, deviceModel: String = "", osVersion: String = "", appVersion: String = "") {
        // All five fields are always sent; blank optional arguments go out as empty strings.
        raw(ctx, "/api/push/token", "POST",
            "{\"provider\":${escapeJson(provider)},\"token\":${escapeJson(token)},\"device_model\":${escapeJson(deviceModel)},\"os_version\":${escapeJson(osVersion)},\"app_version\":${escapeJson(appVersion)}}")
    }

    /** 注销推送 token。DELETE /api/push/token。 */
    suspend fun dropPushToken(ctx: Context, token: String) {
        // OkHttp allows a body on DELETE, so the JSON is sent as is; the provider is fixed to "ws"
        // whatever the caller registered with.
        raw(ctx, "/api/push/token", "DELETE", "{\"provider\":\"ws\",\"token\":${escapeJson(token)}}")
    }

    /** 小程序列表。GET /api/miniapp/apps。 */
    suspend fun miniApps(ctx: Context): List<MiniAppItem> =
        json.decodeFromString<MiniAppList>(raw(ctx, "/api/miniapp/apps")).items

    /** 打开小程序会话。POST /api/miniapp/apps/{appId}/session。 */
    suspend fun miniAppSession(ctx: Context, appId: String): MiniAppSession =
        json.decodeFromString(raw(ctx, "/api/miniapp/apps/$appId/session", "POST", "{}"))

    /** 渠道列表。GET /api/channels。 */
    suspend fun channels(ctx: Context): ChPage =
        json.decodeFromString(raw(ctx, "/api/channels"))

    /**
     * Same endpoint as deviceQr's pattern but under channels; the reply is decoded into ChQr
     * instead of being returned raw.
     */
    suspend fun channelQr(ctx: Context, id: String): ChQr =
        json.decodeFromString(raw(ctx, "/api/channels/$id"))

    /** 测试渠道。POST /api/channels/{id}/test。 */
    suspend fun channelTest(ctx: Context, id: String): ChTest =
        json.decodeFromString(raw(ctx, "/api/channels/$id/test", "POST", "{}"))

    /**
     * replyToId is inserted as a bare JSON number; when it is null the key is omitted entirely.
     */
    suspend fun reply(ctx: Context, cid: String, text: String, replyToId: Long? = null): String {
        // replyToId 不为空走引用回复。
        val body = if (replyToId != null) {
            "{\"body\":${escapeJson(text)},\"reply_to_id\":$replyToId}"
        } else {
            "{\"body\":${escapeJson(text)}}"
        }
        // The server's reply text is returned unparsed.
        return raw(ctx, "/api/conversations/$cid/reply", "POST", body)
    }

    /** 翻译一条消息。POST /api/conversations/{cid}/messages/{mid}/translate。 */
    suspend fun translateMessage(ctx: Context, cid: String, mid: Long): String {
        return raw(ctx, "/api/conversations/$cid/messages/$mid/translate", "POST", "{}")
    }

    /** 结束音视频通话。POST /api/calls/by-code/{code}/end。 */
    suspend fun endCall(ctx: Context, shortCode: String): String {
        return raw(ctx, "/api/calls/by-code/$shortCode/end", "POST", "{\"reason\":\"hangup\"}")
    }

    /** 认领会话。POST /api/conversations/{cid}/claim。 */
    suspend fun claim(ctx: Context, cid: String): String {
        return raw(ctx, "/api/conversations/$cid/claim", "POST", "{}")
    }

    /** 关闭会话（结案）。POST /api/conversations/{cid}/resolve。 */
    suspend fun resolve(ctx: Context, cid: String): String {
        return raw(ctx, "/api/conversations/$cid/resolve", "POST", "{}")
    }

    /** 重开会话。POST /api/conversations/{cid}/reopen。 */
    suspend fun reopen(ctx: Context, cid: String): String {
        return raw(ctx, "/api/conversations/$cid/reopen", "POST", "{}")
    }

    /** 设备分配的客服与可选客服。GET /api/devices/{id}/agents。
     *  返回 (agents, available)；available 为空时回退 all。 */
    suspend fun deviceAgents(ctx: Context, did: String): Pair<List<Member>, List<Member>> {
        // jsonObject throws IllegalArgumentException if the reply root is not an object.
        val body = json.parseToJsonElement(raw(ctx, "/api/devices/$did/agents", "GET")).jsonObject
        // A missing key gives an empty list, and entries that fail to decode as Member are skipped
        // one by one; a key present with a non-array value makes jsonArray throw.
        fun arr(key: String): List<Member> = body[key]?.let { e ->
            e.jsonArray.mapNotNull {
                runCatching { json.decodeFromJsonElement(Member.serializer(), it) }.getOrNull()
            }
        } ?: emptyList()
        val assigned = arr("agents")
        // Example: "available": [] with "all": [A, B] yields available = [A, B]; a missing
        // "available" key falls back the same way.
        val available = arr("available").ifEmpty { arr("all") }
        return assigned to available
    }

    /** 设置设备关联的客服。PUT /api/devices/{id}/agents。 */
    suspend fun setDeviceAgents(ctx: Context, did: String, uids: List<String>): String {
        // Each id is escaped and joined; e.g. ["u1","u2"] becomes ["u1","u2"], and an empty list
        // sends "agent_ids":[].
        val arr = uids.joinToString(prefix = "[", postfix = "]", separator = ",") { escapeJson(it) }
        return raw(ctx, "/api/devices/$did/agents", "PUT", "{\"agent_ids\":$arr}")
    }

    /** 给账号设代理。POST /api/devices/{id}/proxy，body={proxy}。 */
    suspend fun setDeviceProxy(ctx: Context, did: String, proxy: String): String {
        val body = "{\"proxy\":${escapeJson(proxy)}}"
        return raw(ctx, "/api/devices/$did/proxy", "POST", body)
    }

    /** 账号退登。POST /api/devices/{id}/logout。 */
    suspend fun deviceLogout(ctx: Context, did: String): String =
        raw(ctx, "/api/devices/$did/logout", "POST", "{}")

    /** 删除账号。DELETE /api/devices/{id}。 */
    suspend fun deleteDevice(ctx: Context, did: String): String =
        raw(ctx, "/api/devices/$did", "DELETE")

    /**
     * Uses the default Json only to parse into a tree; jsonObject throws if the root is not an
     * object.
     */
    suspend fun storagePending(ctx: Context): JsonObject =
        Json.parseToJsonElement(raw(ctx, "/api/storage/pending")).jsonObject

    // ── 对象存储 ──
    suspend fun storageConfigs(ctx: Context): JsonObject =
        Json.parseToJsonElement(raw(ctx, "/api/storage/configs")).jsonObject
    /**
     * body is sent verbatim, so the caller must supply well-formed JSON, e.g. built with jq.
     */
    suspend fun storageSave(ctx: Context, body: String): String =
        raw(ctx, "/api/storage/configs", "POST", body)
    suspend fun storageTest(ctx: Context, id: String): JsonObject =
        Json.parseToJsonElement(raw(ctx, "/api/storage/configs/$id/test", "POST", "{}")).jsonObject
    suspend fun storageDefault(ctx: Context, id: String): String =
        raw(ctx, "/api/storage/configs/$id/default", "POST", "{}")
    /**
     * limit travels in the query string while the POST body is an empty object.
     */
    suspend fun storageSync(ctx: Context, limit: Int = 50): JsonObject =
        Json.parseToJsonElement(raw(ctx, "/api/storage/sync?limit=$limit", "POST", "{}")).jsonObject

    /** 创建设备。POST /api/devices，body={name,kind,...}，可选字段非空才带。返服务端 JSON 原文。
     *  代理字段仅在 host 和 port 都非空时带上。 */
    suspend fun createDevice(
        ctx: Context, name: String, kind: String = "baileys",
        phoneNumberId: String = "", accessToken: String = "",
        proxyHost: String = "", proxyPort: String = "", proxyUser: String = "",
        proxyPass: String = "", proxyProtocol: String = "http", proxyRegion: String = "",
    ): String {
        // Builds the JSON by hand so that blank optional fields are left out rather than sent as
        // "".
        val sb = StringBuilder()
        sb.append("{\"name\":").append(escapeJson(name)).append(",\"kind\":").append(escapeJson(kind))
        if (phoneNumberId.isNotBlank()) sb.append(",\"phone_number_id\":").append(escapeJson(phoneNumberId))
        if (accessToken.isNotBlank()) sb.append(",\"access_token\":").append(escapeJson(accessToken))
        // Example: name "a", host "h", port "1" and other fields left at their defaults give
        // {"name":"a","kind":"baileys","proxy":{"host":"h","port":"1","protocol":"http"}}; the
        // port is sent as a JSON string.
        if (proxyHost.isNotBlank() && proxyPort.isNotBlank()) {
            sb.append(",\"proxy\":{\"host\":").append(escapeJson(proxyHost))
                .append(",\"port\":").append(escapeJson(proxyPort))
                .append(",\"protocol\":").append(escapeJson(proxyProtocol.ifBlank { "http" }))
            // Credentials and region go inside the proxy object and only when non-blank.
            if (proxyUser.isNotBlank()) sb.append(",\"username\":").append(escapeJson(proxyUser))
            if (proxyPass.isNotBlank()) sb.append(",\"password\":").append(escapeJson(proxyPass))
            if (proxyRegion.isNotBlank()) sb.append(",\"region\":").append(escapeJson(proxyRegion))
            // Closes the proxy object; the next append closes the outer one.
            sb.append("}")
        }
        sb.append("}")
        return raw(ctx, "/api/devices", "POST", sb.toString())
    }
    /** 设备状态详情 /api/devices/{id}/state。 */
    suspend fun deviceState(ctx: Context, did: String): String =
        raw(ctx, "/api/devices/$did/state")

    /** 同步历史消息。POST /api/devices/{id}/sync-history。 */
    suspend fun syncHistory(ctx: Context, did: String): String =
        raw(ctx, "/api/devices/$did/sync-history", "POST", "{}")

    // ── 团队管理 ──

    /** 新建成员。POST /api/team。 */
    suspend fun createMember(ctx: Context, email: String, name: String, role: String, password: String): String =
        raw(ctx, "/api/team", "POST",
            "{\"email\":${escapeJson(email)},\"name\":${escapeJson(name)},\"role\":${escapeJson(role)},\"password\":${escapeJson(password)}}")

    /** 更新成员。PATCH /api/team/{uid}。 */
    suspend fun updateMember(ctx: Context, uid: String, body: String): String =
        raw(ctx, "/api/team/$uid", "PATCH", body)

    /** 重置成员密码。POST /api/team/{uid}/password。 */
    suspend fun resetPassword(ctx: Context, uid: String, pw: String): String =
        raw(ctx, "/api/team/$uid/password", "POST", "{\"password\":${escapeJson(pw)}}")

    /** 移除成员。DELETE /api/team/{uid}。 */
    suspend fun deleteAgent(ctx: Context, uid: String): String =
        raw(ctx, "/api/team/$uid", "DELETE")

    /** 联系人档案。GET /api/crm/contacts/{id}。 */
    suspend fun contactDetail(ctx: Context, id: String): ContactDetail =
        json.decodeFromString(raw(ctx, "/api/crm/contacts/$id"))

    /** 局部更新联系人字段。PATCH /api/crm/contacts/{id}，body 只发要改的键。 */
    suspend fun patchContact(ctx: Context, id: String, body: String): String =
        raw(ctx, "/api/crm/contacts/$id", "PATCH", body)

    /** 设置联系人标签。POST /api/crm/contacts/{id}/tags，body={tag_ids:[...]}。返回保存结果。 */
    suspend fun setContactTags(ctx: Context, contactId: String, tagIds: List<String>): TagSaveResult {
        // An empty list sends "tag_ids":[].
        val ids = tagIds.joinToString(",") { escapeJson(it) }
        return json.decodeFromString(raw(ctx, "/api/crm/contacts/$contactId/tags", "POST", "{\"tag_ids\":[$ids]}"))
    }

    /** 标签树。GET /api/crm/tags/tree。 */
    suspend fun tagsTree(ctx: Context): List<TagParent> =
        json.decodeFromString<TagTreePage>(raw(ctx, "/api/crm/tags/tree")).parents

    suspend fun contactTags(ctx: Context, contactId: String): List<TagItem> =
        json.decodeFromString<TagListPage>(raw(ctx, "/api/crm/contacts/$contactId/tags")).items

    /** 全部标签。GET /api/crm/tags。 */
    suspend fun tags(ctx: Context): List<TagItem> =
        json.decodeFromString<TagListPage>(raw(ctx, "/api/crm/tags")).items

    /** 新建标签。POST /api/crm/tags，body={name,color,parent_id?}。parentId 非空 → 建为其子标签。 */
    suspend fun createTag(ctx: Context, name: String, parentId: String? = null, color: String = ""): TagItem {
        // Only null skips parent_id; an empty string still sends "parent_id":"".
        val body = if (parentId != null) "{\"name\":${escapeJson(name)},\"color\":${escapeJson(color)},\"parent_id\":${escapeJson(parentId)}}"
                   else "{\"name\":${escapeJson(name)},\"color\":${escapeJson(color)}}"
        return json.decodeFromString(raw(ctx, "/api/crm/tags", "POST", body))
    }

    /** 删除标签。DELETE /api/crm/tags/{id}。 */
    suspend fun deleteTag(ctx: Context, id: String): String =
        raw(ctx, "/api/crm/tags/$id", "DELETE")

    /** AI 分析联系人。POST /api/ai/analyze/{contactId}，body={mode}。 */
    suspend fun aiAnalyze(ctx: Context, contactId: String, mode: String = ""): AiAnalysisResponse =
        json.decodeFromString(raw(ctx, "/api/ai/analyze/$contactId", "POST", "{\"mode\":${escapeJson(mode)}}"))

    /** 线索列表。GET /api/crm/leads?limit=N。 */
    suspend fun leads(ctx: Context, limit: Int = 100): LeadPage =
        json.decodeFromString(raw(ctx, "/api/crm/leads?limit=$limit"))

    /** 发送任意 RequestBody（如 multipart）。 */
    private suspend fun rawBody(ctx: Context, path: String, body: RequestBody, method: String = "POST"): String =
        // 同 raw()：OkHttp 同步调用在 IO 线程跑。
        withContext(Dispatchers.IO) {
            // Mirrors raw but takes any RequestBody; it has no logoutOn401 switch, so a 401 always
            // clears the session.
            val builder = Request.Builder().url("$BASE$path")
            cookie(ctx)?.let { builder.header("Cookie", it) }
            // The caller's body must suit the method, since OkHttp's method() rejects bodies on
            // GET.
            val req = builder.method(method, body).build()
            client.newCall(req).execute().use { resp ->
                val text = resp.body?.string() ?: ""
                if (!resp.isSuccessful) {
                    if (resp.code == 401) logout(ctx)
                    throw ApiException(resp.code, friendlyError(resp.code, text))
                }
                text
            }
        }

    /** 单会话信息（取自消息页的 conversation）。GET /api/conversations/{cid}/messages。 */
    suspend fun conversationInfo(ctx: Context, cid: String): ConvItem =
        json.decodeFromString<MsgPage>(raw(ctx, "/api/conversations/$cid/messages")).conversation

    /** 团队列表（用 /api/team） */
    suspend fun team(ctx: Context): List<Member> =
        json.decodeFromString<MemberPage>(raw(ctx, "/api/team")).items

    /** 设备列表。GET /api/devices。 */
    suspend fun devices(ctx: Context): List<Device> =
        json.decodeFromString<DevicePage>(raw(ctx, "/api/devices")).items

    /** 设备详情（扫码页用）。 */
    suspend fun deviceQr(ctx: Context, did: String): String =
        raw(ctx, "/api/devices/$did")

    /** 查最新版本。 */
    suspend fun checkUpdate(ctx: Context): AppVersion =
        withContext(Dispatchers.IO) {
            // Sends no Cookie and never logs out, so the version check works before login.
            val req = Request.Builder().url("$BASE/api/app/version").build()
            client.newCall(req).execute().use { resp ->
                val text = resp.body?.string() ?: ""
                // Shares friendlyError with raw for error text.
                if (!resp.isSuccessful) throw ApiException(resp.code, friendlyError(resp.code, text))
                json.decodeFromString<AppVersion>(text)
            }
        }

    /** 联系人列表（CRM）。GET /api/crm/contacts。 */
    suspend fun contacts(ctx: Context, keyword: String = "", stage: String = "", tag: String = "", sort: String = "recent"): ContactPage {
        // limit is fixed at 200; only keyword is URL-encoded, while stage, tag and sort are
        // appended as given.
        val path = buildString {
            append("/api/crm/contacts?limit=200")
            if (keyword.isNotBlank()) append("&keyword=").append(URLEncoder.encode(keyword, "UTF-8"))
            if (stage.isNotBlank()) append("&stage=").append(stage)
            if (tag.isNotBlank()) append("&tag=").append(tag)
            // sort defaults to "recent"; passing "" omits the parameter.
            if (sort.isNotBlank()) append("&sort=").append(sort)
        }
        return json.decodeFromString(raw(ctx, path))
    }

    /** 批量联系人操作（加/去标签、改阶段）。POST /api/crm/contacts/bulk，body={ids, stage?, add_tags?, remove_tags?}。 */
    suspend fun bulkContacts(ctx: Context, ids: List<String>, addTags: List<String> = emptyList(), removeTags: List<String> = emptyList(), stage: String = ""): String {
        // Example: ids ["1"] with stage "won" gives {"ids":["1"],"stage":"won"}; empty tag lists
        // leave their keys out.
        val sb = StringBuilder("{\"ids\":[").append(ids.joinToString(",") { escapeJson(it) }).append("]")
        if (stage.isNotBlank()) sb.append(",\"stage\":").append(escapeJson(stage))
        if (addTags.isNotEmpty()) sb.append(",\"add_tags\":[").append(addTags.joinToString(",") { escapeJson(it) }).append("]")
        if (removeTags.isNotEmpty()) sb.append(",\"remove_tags\":[").append(removeTags.joinToString(",") { escapeJson(it) }).append("]")
        sb.append("}")
        return raw(ctx, "/api/crm/contacts/bulk", "POST", sb.toString())
    }

    /** 把素材库里勾选的素材发到会话。POST /api/media-library/send，body={ids, conversation_id}。返 raw JSON。 */
    suspend fun sendLibraryMedia(ctx: Context, convId: String, ids: List<String>): String {
        // Example: ids ["m1"] and convId "c9" give {"ids":["m1"],"conversation_id":"c9"}.
        val arr = ids.joinToString(",") { escapeJson(it) }
        // convId is not run through escapeJson: double quotes are removed and every other
        // character is inserted as is.
        return raw(ctx, "/api/media-library/send", "POST", "{\"ids\":[$arr],\"conversation_id\":\"${convId.replace("\"", "")}\"}")
    }

    /** 媒体库。GET /api/media-library?category=。 */
    suspend fun materials(ctx: Context, category: String = ""): List<Material> {
        // A blank category omits the query entirely; otherwise it is URL-encoded.
        val path = if (category.isBlank()) "/api/media-library" else "/api/media-library?category=" + URLEncoder.encode(category, "UTF-8")
        return json.decodeFromString<MaterialPage>(raw(ctx, path)).items
    }

    /** 上传到媒体库：multipart {file, category}。 */
    suspend fun uploadLibrary(ctx: Context, bytes: ByteArray, mime: String, name: String, category: String = "", onProgress: ((Long, Long) -> Unit)? = null): String {
        // ProgressRequestBody is used only when a callback is given; otherwise the bytes are sent
        // with the mime type, which becomes null if it cannot be parsed.
        val body = if (onProgress == null) bytes.toRequestBody(mime.toMediaTypeOrNull())
                   else ProgressRequestBody(bytes, mime, onProgress)
        // The category part is always present, even as an empty string.
        return rawBody(ctx, "/api/media-library/upload",
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, body)
                .addFormDataPart("category", category)
                .build())
    }

    /** 发素材到会话。POST /api/conversations/{cid}/media，body={url}。 */
    suspend fun sendMaterial(ctx: Context, cid: String, url: String): String =
        raw(ctx, "/api/conversations/$cid/media", "POST", "{\"url\":${escapeJson(url)}}")

    /** 群发列表。GET /api/broadcasts。 */
    suspend fun broadcasts(ctx: Context): BroadcastPage =
        json.decodeFromString(raw(ctx, "/api/broadcasts"))

    /** 新建群发。contactIds 为空发给全部，否则只发给所选联系人。POST /api/broadcasts。 */
    suspend fun createBroadcast(ctx: Context, name: String, content: String, channelId: String, contactIds: List<String> = emptyList(), scheduledAt: String? = null): String {
        // An empty list means target type "all" with {}; otherwise "manual" with the escaped ids,
        // e.g. ["c1","c2"] gives {"contact_ids":["c1","c2"]}.
        val targetType = if (contactIds.isEmpty()) "all" else "manual"
        val targetValue = if (contactIds.isEmpty()) "{}"
                          else "{\"contact_ids\":[" + contactIds.joinToString(",") { escapeJson(it) } + "]}"
        return raw(ctx, "/api/broadcasts", "POST",
            "{\"name\":${escapeJson(name)},\"content\":${escapeJson(content)},\"channel_id\":${escapeJson(channelId)}" +
                ",\"target_type\":${escapeJson(targetType)},\"target_value\":$targetValue" +
                (if (scheduledAt != null) ",\"scheduled_at\":${escapeJson(scheduledAt)}" else "") + "}")
    }

    /** 执行群发。POST /api/broadcasts/{bid}/run。 */
    suspend fun runBroadcast(ctx: Context, bid: String): String =
        raw(ctx, "/api/broadcasts/$bid/run", "POST", "{}")

    /** 转接会话。POST /api/conversations/{cid}/transfer，body={agent_id, note}。 */
    suspend fun transfer(ctx: Context, cid: String, uid: String, note: String): String =
        raw(ctx, "/api/conversations/$cid/transfer", "POST", "{\"agent_id\":${escapeJson(uid)},\"note\":${escapeJson(note)}}")

    /** 标记已读。POST /api/conversations/{cid}/read。 */
    suspend fun markRead(ctx: Context, cid: String): String =
        raw(ctx, "/api/conversations/$cid/read", "POST", "{}")

    /** 撤回消息。POST /api/conversations/{cid}/messages/{mid}/recall。 */
    suspend fun recall(ctx: Context, cid: String, mid: Long): String =
        raw(ctx, "/api/conversations/$cid/messages/$mid/recall", "POST", "{}")

    /** 上传并发送媒体到会话：multipart {file, caption}。 */
    suspend fun uploadMedia(ctx: Context, cid: String, bytes: ByteArray, mime: String, name: String, caption: String = "", onProgress: ((Long, Long) -> Unit)? = null): String =
        withContext(Dispatchers.IO) {
            // Same choice as uploadLibrary: a progress-reporting body only when a callback is
            // supplied.
            val fileBody = if (onProgress == null) bytes.toRequestBody(mime.toMediaTypeOrNull())
                           else ProgressRequestBody(bytes, mime, onProgress)
            // The caption part is always sent, empty when not given.
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, fileBody)
                .addFormDataPart("caption", caption)
                .build()
            // rawBody switches to IO as well and applies the same 401 logout rule.
            rawBody(ctx, "/api/conversations/$cid/upload", form)
        }

    /** 客服绩效。GET /api/perf/agents。 */
    suspend fun perf(ctx: Context): PerfPage =
        json.decodeFromString(raw(ctx, "/api/perf/agents"))

    /** 开发者中心：订阅列表。GET /api/dev/webhooks。 */
    suspend fun devWebhooks(ctx: Context): List<DevWebhookSub> =
        json.decodeFromString<DevWebhookSubPage>(raw(ctx, "/api/dev/webhooks")).items

    /** 开发者中心：投递队列。GET /api/dev/webhooks/queue。 */
    suspend fun devWebhookQueue(ctx: Context): DevWebhookQueue =
        json.decodeFromString(raw(ctx, "/api/dev/webhooks/queue"))

    /** webhook 用户端。GET /api/hooks。 */
    suspend fun myHooks(ctx: Context): MyHookPage =
        json.decodeFromString(raw(ctx, "/api/hooks"))

    /** 某 hook 的投递日志。GET /api/hooks/{id}/deliveries。 */
    suspend fun myHookDeliveries(ctx: Context, id: String, limit: Int = 30): MyHookDeliveryPage =
        json.decodeFromString(raw(ctx, "/api/hooks/$id/deliveries?limit=$limit"))

    /** 绩效面板。GET /api/reports/performance?days=30。 */
    suspend fun reportPerf(ctx: Context, days: Int = 30): ReportPerf =
        json.decodeFromString(raw(ctx, "/api/reports/performance?days=$days"))

    /** 通话记录。GET /api/calls。 */
    suspend fun calls(ctx: Context): List<CallItem> =
        json.decodeFromString<CallPage>(raw(ctx, "/api/calls")).items

    /** 快捷回复。GET /api/quick-replies。 */
    suspend fun quickReplies(ctx: Context): List<QuickReply> =
        json.decodeFromString<QuickReplyPage>(raw(ctx, "/api/quick-replies")).items

    /** 新增快捷回复。POST /api/quick-replies，scope=public/private。 */
    suspend fun addQuickReply(ctx: Context, title: String, body: String, isPublic: Boolean): String =
        raw(ctx, "/api/quick-replies", "POST", "{\"title\":${escapeJson(title)},\"body\":${escapeJson(body)},\"scope\":${escapeJson(if (isPublic) "public" else "private")}}")

    /** 删除快捷回复。DELETE /api/quick-replies/{qid}。 */
    suspend fun delQuickReply(ctx: Context, qid: String): String =
        raw(ctx, "/api/quick-replies/$qid", "DELETE")

    /** 发语音。POST /api/conversations/{cid}/voice，body={audio_base64,mime}。 */
    suspend fun sendVoice(ctx: Context, cid: String, bytes: ByteArray, mime: String): String {
        // NO_WRAP yields a single line with no line breaks, so the whole audio fits in one JSON
        // string value.
        val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val body = "{\"audio_base64\":${escapeJson(b64)},\"mime\":${escapeJson(mime)}}"
        // HTTP errors surface from raw first; only a 2xx reply reaches the body check below.
        val text = raw(ctx, "/api/conversations/$cid/voice", "POST", body)
        // 服务端可能返 200+{ok:false,error:"..."}——视作业务失败交给 UI 提示原因
        if (text.contains("\"ok\":false")) {
            // The flag test is a plain substring match, so only the exact spelling "ok":false
            // triggers it; the regex takes the first "error" string, stopping at the first quote,
            // e.g. {"ok":false,"error":"too long"} gives "too long".
            val r = Regex("\"error\"\\s*:\\s*\"([^\"]*)\"").find(text)
            val msg = r?.groupValues?.get(1) ?: ""
            // A fixed 400 code marks this as a business failure; the extracted text, when
            // non-blank, is appended after the Lang.t prefix.
            throw ApiException(400, Lang.t("") + if (msg.isNotBlank()) msg else "")
        }
        return text
    }

    /** 自动化规则。GET /api/automation/rules。 */
    suspend fun automationRules(ctx: Context): JsonArray =
        json.parseToJsonElement(raw(ctx, "/api/automation/rules")).jsonObject["items"]?.jsonArray ?: JsonArray(emptyList())

    /** 自动化运行规则。GET /api/automation/settings。 */
    suspend fun automationSettings(ctx: Context): JsonObject =
        json.parseToJsonElement(raw(ctx, "/api/automation/settings")).jsonObject

    /** 保存运行规则。PUT /api/automation/settings。 */
    suspend fun saveAutomationSettings(ctx: Context, slaNotify: Boolean, slaMinutes: Int, retentionDays: Int): String =
        raw(ctx, "/api/automation/settings", "PUT",
            "{\"sla_notify\":$slaNotify,\"sla_minutes\":$slaMinutes,\"retention_days\":$retentionDays}")

    /** 启停自动化规则。PATCH /api/automation/rules/{rid}，body={enabled}。 */
    suspend fun toggleAutomationRule(ctx: Context, rid: String, enabled: Boolean): String =
        raw(ctx, "/api/automation/rules/$rid", "PATCH", "{\"enabled\":$enabled}")

    /** 新增自动化规则。POST /api/automation/rules。 */
    suspend fun createAutomationRule(ctx: Context, kind: String, name: String, replyText: String, keywords: List<String> = emptyList(), oncePerConv: Boolean = true): String {
        // An empty keyword list sends []; match_type is always "contains".
        val kw = if (keywords.isEmpty()) "[]" else "[" + keywords.joinToString(",") { escapeJson(it) } + "]"
        return raw(ctx, "/api/automation/rules", "POST",
            "{\"kind\":${escapeJson(kind)},\"name\":${escapeJson(name)},\"reply_text\":${escapeJson(replyText)},\"keywords\":$kw,\"match_type\":\"contains\",\"once_per_conv\":$oncePerConv}")
    }

    /** 工单列表。GET /api/tickets?status=。返 (items, summary)。 */
    suspend fun tickets(ctx: Context, status: String = ""): Pair<JsonArray, JsonObject> {
        // status is appended without URL encoding; a blank status requests all tickets.
        val path = "/api/tickets" + if (status.isBlank()) "" else "?status=$status"
        // A non-object reply makes jsonObject throw.
        val body = json.parseToJsonElement(raw(ctx, path)).jsonObject
        // Missing "items" or "summary" keys fall back to an empty array and an empty object.
        val items = body["items"]?.jsonArray ?: JsonArray(emptyList())
        val summary = body["summary"]?.jsonObject ?: JsonObject(emptyMap())
        return items to summary
    }

    /** 创建工单。POST /api/tickets。 */
    suspend fun createTicket(ctx: Context, title: String, body: String, priority: String): String =
        raw(ctx, "/api/tickets", "POST",
            "{\"title\":${escapeJson(title)},\"body\":${escapeJson(body)},\"priority\":${escapeJson(priority)}}")

    /** 工单追回复。POST /api/tickets/{kid}/reply，body={body:text}。 */
    suspend fun replyTicket(ctx: Context, kid: String, body: String): String =
        raw(ctx, "/api/tickets/$kid/reply", "POST", "{\"body\":${escapeJson(body)}}")

    /** 关闭工单。PATCH /api/tickets/{kid}，body={status:"closed"}。 */
    suspend fun closeTicket(ctx: Context, kid: String): String =
        raw(ctx, "/api/tickets/$kid", "PATCH", "{\"status\":\"closed\"}")

    // ── 计费 ──

    suspend fun transfers(ctx: Context): JsonArray =
        json.parseToJsonElement(raw(ctx, "/api/billing/transfers")).jsonObject["items"]?.jsonArray
            ?: JsonArray(emptyList())

    /**
     * As with transfers, a reply without "items" yields an empty array.
     */
    suspend fun invoices(ctx: Context): JsonArray =
        json.parseToJsonElement(raw(ctx, "/api/billing/invoices")).jsonObject["items"]?.jsonArray
            ?: JsonArray(emptyList())

    /** 站内通知。GET /api/billing/notifications。 */
    suspend fun billingNotifications(ctx: Context): JsonArray =
        json.parseToJsonElement(raw(ctx, "/api/billing/notifications")).jsonObject["items"]?.jsonArray
            ?: JsonArray(emptyList())

    /** 标全部已读。POST /api/billing/notifications/read。 */
    suspend fun markNotificationsRead(ctx: Context): String =
        raw(ctx, "/api/billing/notifications/read", "POST", "{}")

    /** POST /api/billing/recharge body={amount_cents,channel}。返服务端 JSON。 */
    suspend fun recharge(ctx: Context, amountCents: Long, channel: String = "manual"): String =
        raw(ctx, "/api/billing/recharge", "POST", "{\"amount_cents\":$amountCents,\"channel\":${escapeJson(channel)}}")

    // ── 质检：满意度汇总 ──

    /** GET /api/perf/csat?days=30 → 原 JSON 字符串，UI 端自行解析。 */
    suspend fun csatSummary(ctx: Context, days: Int = 30): String =
        raw(ctx, "/api/perf/csat?days=$days")

    // ── 联系人跟进计划 ──

    /** GET /api/crm/followups/due?days=1 → 原 JSON 字符串。 */
    suspend fun dueFollowUps(ctx: Context, days: Int = 1): String =
        raw(ctx, "/api/crm/followups/due?days=$days")

    // ── 管理能力：排队 / 坐席 / 工作时段 / 客服评分 ──

    /** GET /api/queues → 原 JSON（UI 端解析）。 */
    suspend fun queues(ctx: Context): String = raw(ctx, "/api/queues")

    /** GET /api/team → 原 JSON。 */
    suspend fun teamList(ctx: Context): String = raw(ctx, "/api/team")

    /** 新建（id 空）/ 修改（id 非空）队列。POST /api/queues 或 PATCH /api/queues/{id}，body={name,member_ids:[]}。 */
    suspend fun saveQueue(ctx: Context, id: String?, name: String, memberIds: List<String>): String {
        // Member ids are escaped and joined into the array body.
        val memberJson = memberIds.joinToString(",") { escapeJson(it) }
        val body = "{\"name\":${escapeJson(name)},\"member_ids\":[$memberJson]}"
        // A null or blank id means create via POST; any other id updates via PATCH with the same
        // body.
        return if (id.isNullOrBlank()) raw(ctx, "/api/queues", "POST", body)
        else raw(ctx, "/api/queues/$id", "PATCH", body)
    }

    /** 删除队列。DELETE /api/queues/{id}。 */
    suspend fun deleteQueue(ctx: Context, id: String): String =
        raw(ctx, "/api/queues/$id", "DELETE")

    /** POST /api/conversations/{cid}/rating body={score}。 */
    suspend fun rateConversation(ctx: Context, cid: String, score: Int): String =
        raw(ctx, "/api/conversations/$cid/rating", "POST", "{\"score\":$score}")

    /** GET /api/schedules/me → 原 JSON，UI 端自行解析。 */
    suspend fun mySchedule(ctx: Context): String = raw(ctx, "/api/schedules/me")

    /** POST /api/schedules/{uid}/status body={online_status}。 */
    suspend fun setMyStatus(ctx: Context, uid: String, status: String): String =
        raw(ctx, "/api/schedules/$uid/status", "POST", "{\"online_status\":\"$status\"}")

    // ── 音视频房间 + ASR + 实时字幕 ──

    /** POST /api/video/native → NativeRoom。body={camera, audio_only, conversation_id?}。 */
    suspend fun nativeRoom(ctx: Context, cid: String?, camera: Boolean, audioOnly: Boolean): NativeRoom {
        // The booleans are written as bare JSON literals true and false.
        val sb = StringBuilder("{\"camera\":").append(camera).append(",\"audio_only\":").append(audioOnly)
        // A null or blank conversation id leaves the key out.
        if (!cid.isNullOrBlank()) sb.append(",\"conversation_id\":").append(escapeJson(cid))
        sb.append("}")
        // The reply must match NativeRoom or decoding throws.
        return json.decodeFromString(raw(ctx, "/api/video/native", "POST", sb.toString()))
    }

    /** 通话中转写：POST /api/room/asr，音频以 base64 发送。解析失败回 ""。 */
    suspend fun asr(ctx: Context, roomToken: String, audio: ByteArray): String {
        // Same NO_WRAP base64 encoding as sendVoice.
        val b64 = Base64.encodeToString(audio, Base64.NO_WRAP)
        val body = "{\"room_token\":${escapeJson(roomToken)},\"audio\":${escapeJson(b64)}}"
        // logoutOn401 = false keeps the stored session on a 401 from this room call; other HTTP
        // errors still throw ApiException.
        val text = raw(ctx, "/api/room/asr", "POST", body, logoutOn401 = false)
        // Only the parsing is guarded: a missing "text" key, a non-primitive value or bad JSON all
        // give "".
        return runCatching { (json.parseToJsonElement(text) as JsonObject)["text"]?.let { (it as JsonPrimitive).content }.orEmpty() }.getOrDefault("")
    }

    /** 通话中实时字幕：POST /api/room/subtitle。
     *  返 (orig, translated)；解析失败降级为原文。 */
    suspend fun subtitle(ctx: Context, roomToken: String, text: String, dst: String = ""): Pair<String, String?> {
        // dst is always sent, "" by default.
        val body = "{\"room_token\":${escapeJson(roomToken)},\"text\":${escapeJson(text)},\"dst\":${escapeJson(dst)}}"
        // As in asr, a 401 does not clear the session, but HTTP errors still throw.
        val resp = raw(ctx, "/api/room/subtitle", "POST", body, logoutOn401 = false)
        return runCatching {
            val o = json.parseToJsonElement(resp) as JsonObject
            // A missing "orig" falls back to the text that was sent.
            val orig = (o["orig"] as? JsonPrimitive)?.content ?: text
            // translated stays null when absent or not a primitive.
            val trans = (o["translated"] as? JsonPrimitive)?.content
            orig to trans
        }.getOrElse { text to null }
    }

    /** 上传通话录音（wav），在 IO 线程发。失败（含网络错误）返 null。 */
    suspend fun uploadRecording(bytes: ByteArray, roomCode: String, durationSec: Int, kind: String = "audio"): String? = withContext(Dispatchers.IO) {
        // roomCode is URL-encoded; durationSec and kind are appended as given. No Cookie header is
        // attached to this request.
        val url = "$BASE/api/recordings/upload?room_code=" + URLEncoder.encode(roomCode, "UTF-8") +
            "&duration_sec=$durationSec&kind=$kind"
        val req = Request.Builder()
            .url(url)
            .post(bytes.toRequestBody("audio/wav".toMediaType()))
            .build()
        // runCatching turns network exceptions into null as well.
        runCatching {
            // A non-2xx status returns null from the whole withContext block without reading the
            // body.
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext null
                // The reply body as text, or null if there is none.
                resp.body?.string()
            }
        }.getOrNull()
    }

    /**
     * code is the HTTP status, except 400 for sendVoice's business failure and, in login, the
     * status of a 2xx reply that lacked the session cookie.
     */
    class ApiException(val code: Int, override val message: String) : Exception(message)
}
