// Stand-in for the app's server, for tests and the local start: chat attachments (the media library,
// voice; uploads are in ChatRoutes), the tag tree and a contact's tags, and the customer analysis.
// Recorded files and the library's stored files are kept in the list "media_files" (bytes as base64)
// and served at /media/{id}; the media library is the list "media_library" (a relative url is made
// absolute with this server's base). A media message is an outbound message of msg_type image / video
// / file / voice with its media_url.
package standin

import java.util.Base64
import kotlinx.serialization.json.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

fun chatExtrasRoutes(server: StandInServer): List<Route> = listOf(
    // The stored bytes of a recording or a library file (no session: image loaders send no cookie).
    Route("GET", "/media/{id}", auth = false) { c ->
        val m = c.store.find("media_files", c.p("id")) ?: throw HttpError(404, "文件不存在")
        MockResponse().setResponseCode(200)
            .setHeader("Content-Type", m.str("mime").orEmpty())
            .setBody(Buffer().write(Base64.getDecoder().decode(m.str("data").orEmpty())))
    },

    // Each material of ids becomes a message of the conversation, in the order given.
    Route("POST", "/api/media-library/send") { c ->
        val cid = c.body.str("conversation_id").orEmpty()
        if (c.store.find("conversations", cid) == null) throw HttpError(404, "会话不存在")
        val ids = c.body.strings("ids")
        if (ids.isEmpty()) throw HttpError(400, "没有选中素材")
        val items = ids.map { c.store.find("media_library", it) ?: throw HttpError(404, "素材不存在") }
        for (m in items) {
            val out = materialOut(c, m)
            addMediaMessage(server, cid, out.str("kind") ?: "file", out.str("title").orEmpty(), out)
        }
        ok("ok" to true, "sent" to items.size)
    },

    // {audio_base64, mime}. A failure the server sees in the recording is 200 {"ok":false,"error"}.
    // The real server would also run speech recognition; here the message carries the audio only.
    // A conversation whose channel has "voice": false answers 415 (that channel takes no voice).
    Route("POST", "/api/conversations/{cid}/voice") { c ->
        val cid = c.p("cid")
        val conv = c.store.find("conversations", cid) ?: throw HttpError(404, "会话不存在")
        val channel = conv.str("channel_id")?.let { c.store.find("channels", it) }
        if (channel != null && !channel.bool("voice", true)) throw HttpError(415, "该渠道不支持语音")
        val bytes = runCatching { Base64.getDecoder().decode(c.body.str("audio_base64").orEmpty()) }
            .getOrElse { return@Route ok("ok" to false, "error" to "录音数据无法解码") }
        if (bytes.isEmpty()) return@Route ok("ok" to false, "error" to "这段没有录到声音")
        val media = addMedia(c, bytes, c.body.str("mime") ?: "audio/mp4", "voice.m4a")
        val msg = addMediaMessage(server, cid, "voice", "", media)
        ok("ok" to true, "id" to msg.long("id"), "media_url" to msg.str("media_url"))
    },

    // Parents are the tags without parent_id; each lists its children, with how many contacts use it.
    Route("GET", "/api/crm/tags/tree") { c ->
        val tags = c.store.list("tags")
        val contacts = c.store.list("contacts")
        ok("parents" to tags.filter { it.str("parent_id") == null }.map { p ->
            p.with("children" to tags.filter { it.str("parent_id") == p.str("id") }.map { t ->
                t.with("used" to contacts.count { t.str("id") in it.strings("tag_ids") })
            })
        })
    },

    // {name, color, parent_id?} → the created tag; a name is unique under its parent.
    Route("POST", "/api/crm/tags") { c ->
        val name = c.body.str("name")?.trim().orEmpty()
        if (name.isEmpty()) throw HttpError(400, "标签名不能为空")
        val parent = c.body.str("parent_id")?.takeIf { it.isNotEmpty() }
        if (parent != null && (c.store.find("tags", parent) ?: throw HttpError(404, "分类不存在")).str("parent_id") != null)
            throw HttpError(400, "只能建在一级分类下")
        if (c.store.list("tags").any { it.str("parent_id") == parent && it.str("name") == name }) throw HttpError(409, "标签已存在")
        val tags = c.store.list("tags")
        val id = "t-" + ((tags.size + 1)..Int.MAX_VALUE).first { n -> tags.none { it.str("id") == "t-$n" } }
        val tag = jo("id" to id, "name" to name, "color" to c.body.str("color")?.ifEmpty { null }, "parent_id" to parent)
        tags.add(tag)
        jsonResponse(200, tag)
    },

    // The real server asks an AI model; here the analysis is computed from the contact's messages:
    // counts, a rule score from buy signals and objections found in what the customer wrote, the
    // last customer message as the summary, and the contact's stage. Nothing is charged.
    Route("POST", "/api/ai/analyze/{contactId}") { c ->
        val ct = c.store.find("contacts", c.p("contactId")) ?: throw HttpError(404, "客户不存在")
        val convIds = c.store.list("conversations").filter { it.str("contact_id") == ct.str("id") }.mapNotNull { it.str("id") }
        val msgs = convIds.flatMap { messagesOf(c.store, it) }.sortedBy { it.str("created_at").orEmpty() }
        val inbound = msgs.filter { it.str("direction") == "in" }
        val text = inbound.joinToString(" ") { it.str("body_masked").orEmpty().lowercase() }
        val signals = BUY_SIGNALS.filter { text.contains(it) }
        val objections = OBJECTIONS.filter { text.contains(it) }
        val score = (signals.size * 20 - objections.size * 10 + inbound.size * 5).coerceIn(0, 100)
        val waiting = msgs.lastOrNull()?.str("direction") == "in"
        ok(
            "ok" to true, "id" to newToken(), "mode" to (c.body.str("mode") ?: ""), "charged_cents" to 0,
            "ai" to jo(
                "summary" to inbound.lastOrNull()?.let { "${ct.str("display_name").orEmpty()}: ${it.str("body_masked")}" },
                "intent" to if (signals.isEmpty()) "low" else "buy",
                "attention" to signals, "objections" to objections,
                "next_action" to if (waiting) "reply" else "follow_up",
                "stage_hint" to (ct.str("stage") ?: "screen"),
            ),
            "facts" to jo(
                "messages" to msgs.size, "inbound" to inbound.size, "outbound" to msgs.size - inbound.size,
                "rule_score" to score, "buy_signals" to signals, "objections" to objections,
            ),
        )
    },
)

private val BUY_SIGNALS = listOf("price", "discount", "ship", "order", "buy", "how much")
private val OBJECTIONS = listOf("expensive", "too much", "later", "not sure")

/** Stores the bytes; returns {url, mime, size, title} of the stored file. */
private fun addMedia(c: Call, bytes: ByteArray, mime: String, name: String): JsonObject {
    val id = "md-" + (c.store.list("media_files").size + 1)
    c.store.list("media_files").add(jo("id" to id, "mime" to mime, "name" to name, "data" to Base64.getEncoder().encodeToString(bytes)))
    return jo("url" to "${c.server.baseUrl}/media/$id", "mime" to mime, "size" to bytes.size, "title" to name)
}

/** A media message from the agent: the text message of addMessage with its type and media fields. */
private fun addMediaMessage(server: StandInServer, cid: String, kind: String, body: String, media: JsonObject): JsonObject {
    val msg = addMessage(server, cid, "out", body, null)
    val l = server.store.list("messages")
    val i = l.indexOfFirst { it.long("id") == msg.long("id") }
    l[i] = msg.with("msg_type" to kind, "media_url" to media.str("url"), "media_mime" to media.str("mime"))
    return l[i]
}

internal fun materialOut(c: Call, m: JsonObject): JsonObject {
    val url = m.str("url").orEmpty()
    return m.with("url" to if (url.startsWith("/")) c.server.baseUrl + url else url)
}
