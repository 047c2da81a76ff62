// Stand-in for the app's server, for tests and the local start: what the chat screen does besides
// reading and replying (InboxRoutes): mark read, quick replies, translate, recall, claim, resolve,
// the team to transfer to, transfer, rating and media upload.
package standin

import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.JsonObject

fun chatRoutes(server: StandInServer): List<Route> = listOf(
    Route("POST", "/api/conversations/{cid}/read") { c ->
        conv(c)
        c.store.update("conversations", c.p("cid")) { it.with("unread_count" to 0) }
        ok("ok" to true)
    },

    // There is no machine translation here: the "translation" is the text tagged with the target
    // language (the agents' language, zh). A message whose language (its own, else the customer's)
    // is already zh answers same_lang; one without text answers an error.
    Route("POST", "/api/conversations/{cid}/messages/{mid}/translate") { c ->
        val conv = conv(c)
        val m = message(c)
        val lang = m.str("lang") ?: conv.str("customer_lang")
        when {
            m.str("body_masked").isNullOrBlank() -> ok("error" to "这条消息没有文字")
            lang == "zh" -> ok("same_lang" to true)
            else -> ok("translated" to "[zh] " + m.str("body_masked"), "lang" to "zh")
        }
    },

    // Only the agents' own messages, within 2 days of sending.
    Route("POST", "/api/conversations/{cid}/messages/{mid}/recall") { c ->
        conv(c)
        val m = message(c)
        if (m.str("direction") != "out") throw HttpError(400, "只能撤回自己发出的消息")
        if (m.str("recalled_at") != null) throw HttpError(400, "消息已撤回")
        val at = runCatching { Instant.parse(m.str("created_at")) }.getOrDefault(Instant.EPOCH)
        if (Duration.between(at, Instant.now()) > Duration.ofDays(2)) throw HttpError(400, "超过 2 天，不能撤回")
        val l = c.store.list("messages")
        val i = l.indexOf(m)
        l[i] = m.with("recalled_at" to now())
        server.pushInbox(inboxEvent(l[i], "recall"))
        ok("ok" to true)
    },

    // An unassigned conversation (or one already the user's) becomes the user's.
    Route("POST", "/api/conversations/{cid}/claim") { c ->
        val conv = conv(c)
        val holder = conv.str("assignee_id")
        if (!holder.isNullOrEmpty() && holder != c.userId) throw HttpError(409, "会话已被 ${c.store.accountName(holder)} 认领")
        c.store.update("conversations", c.p("cid")) { it.with("assignee_id" to c.userId) }
        ok("ok" to true)
    },

    Route("POST", "/api/conversations/{cid}/resolve") { c ->
        conv(c)
        c.store.update("conversations", c.p("cid")) { it.with("status" to "resolved", "needs_reply" to false) }
        ok("ok" to true)
    },

    Route("POST", "/api/conversations/{cid}/transfer") { c ->
        conv(c)
        val to = c.body.str("agent_id").orEmpty()
        val agent = c.store.find("accounts", to)?.takeIf { it.bool("active", true) } ?: throw HttpError(404, "客服不存在或已停用")
        c.store.update("conversations", c.p("cid")) { it.with("assignee_id" to agent.str("id")) }
        c.store.list("transfer_log").add(jo("conv_id" to c.p("cid"), "from" to c.userId, "to" to to, "note" to c.body.str("note"), "at" to now()))
        ok("ok" to true)
    },

    Route("POST", "/api/conversations/{cid}/rating") { c ->
        conv(c)
        val score = c.body.long("score") ?: 0
        if (score !in 1..5) throw HttpError(400, "请选择 1 到 5 分")
        c.store.update("conversations", c.p("cid")) { it.with("csat_score" to score, "csat_at" to now()) }
        c.store.list("csat_ratings").add(jo("id" to "r-" + newToken().take(8), "conversation_id" to c.p("cid"), "score" to score, "created_at" to now()))
        ok("ok" to true)
    },

    // multipart {file, caption}: a media message whose kind follows the file's type. There is no
    // WhatsApp here: the file is kept in memory (list "media") under the message's media_url.
    Route("POST", "/api/conversations/{cid}/upload") { c ->
        conv(c)
        val parts = multipart(c)
        val file = parts["file"] ?: throw HttpError(400, "缺少文件")
        if (file.bytes.isEmpty()) throw HttpError(400, "文件为空")
        val mime = file.type ?: "application/octet-stream"
        val msg = addMessage(server, c.p("cid"), "out", parts["caption"]?.let { String(it.bytes, Charsets.UTF_8) }.orEmpty(), null)
        val id = msg.long("id")!!
        val url = "/media/$id/${file.name ?: "file"}"
        c.store.list("media").add(jo("url" to url, "mime" to mime, "size" to file.bytes.size))
        val kind = when {
            mime.startsWith("image/") -> "image"
            mime.startsWith("video/") -> "video"
            mime.startsWith("audio/") -> "audio"
            else -> "document"
        }
        c.store.update("messages", id.toString()) { it.with("msg_type" to kind, "media_url" to url, "media_mime" to mime) }
        ok("ok" to true, "id" to id, "media_url" to url)
    },
)

private fun conv(c: Call): JsonObject = c.store.find("conversations", c.p("cid")) ?: throw HttpError(404, "会话不存在")

private fun message(c: Call): JsonObject =
    c.store.list("messages").firstOrNull { it.str("id") == c.p("mid") && it.str("conv_id") == c.p("cid") }
        ?: throw HttpError(404, "消息不存在")

private class Part(val name: String?, val type: String?, val bytes: ByteArray)

/** The parts of a multipart/form-data body by field name. */
private fun multipart(c: Call): Map<String, Part> {
    val boundary = c.request.getHeader("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
    if (boundary.isEmpty()) throw HttpError(400, "需要 multipart/form-data")
    val text = String(c.request.body.readByteArray(), Charsets.ISO_8859_1)
    return text.split("--$boundary").mapNotNull { raw ->
        val head = raw.substringBefore("\r\n\r\n", "")
        if (head.isEmpty()) return@mapNotNull null
        val field = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        val type = Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)?.trim()
        val body = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        field to Part(name, type, body.toByteArray(Charsets.ISO_8859_1))
    }.toMap()
}
