// Stand-in for the app's server, for tests and the local start: the conversation inbox, messages,
// replies and the /ws/inbox events. Messages live in the list "messages", each with its conv_id;
// ids are global numbers, seq counts up within a conversation.
package standin

import kotlinx.serialization.json.JsonObject

fun inboxRoutes(server: StandInServer): List<Route> = listOf(
    // status = open | needs_reply | mine (also unassigned, all, or a status such as resolved);
    // keyword filters the items, not the counts.
    Route("GET", "/api/conversations") { c ->
        val me = c.userId
        val all = c.store.list("conversations")
        val open = all.filter { it.str("status") == "open" }
        val rows = when (c.q("status") ?: "open") {
            "open" -> open
            "needs_reply" -> open.filter { it.bool("needs_reply") }
            "mine" -> open.filter { it.str("assignee_id") == me }
            "unassigned" -> open.filter { it.str("assignee_id").isNullOrEmpty() }
            "all" -> all
            else -> all.filter { it.str("status") == c.q("status") }
        }
        val kw = c.q("keyword")?.trim()?.lowercase().orEmpty()
        val items = rows
            .filter { kw.isEmpty() || listOf("display_name", "pseudonym", "last_msg_preview").any { k -> it.str(k).orEmpty().lowercase().contains(kw) } }
            .sortedByDescending { it.str("last_message_at").orEmpty() }
        ok(
            "items" to items.map { convItem(c.store, it) },
            "counts" to jo(
                "open" to open.size,
                "needs_reply" to open.count { it.bool("needs_reply") },
                "unassigned" to open.count { it.str("assignee_id").isNullOrEmpty() },
                "mine" to open.count { it.str("assignee_id") == me },
            ),
            "can_see_real" to false,
        )
    },

    // Oldest first: the last `limit` messages with seq < before_seq / > after_seq.
    Route("GET", "/api/conversations/{cid}/messages") { c ->
        val conv = c.store.find("conversations", c.p("cid")) ?: throw HttpError(404, "会话不存在")
        val before = c.q("before_seq")?.toLongOrNull()
        val after = c.q("after_seq")?.toLongOrNull()
        val limit = c.q("limit")?.toIntOrNull()?.coerceIn(1, 500) ?: 50
        val msgs = messagesOf(c.store, c.p("cid"))
            .filter { m -> val seq = m.long("seq") ?: 0; (before == null || seq < before) && (after == null || seq > after) }
            .takeLast(limit)
        ok("messages" to msgs, "conversation" to convItem(c.store, conv))
    },

    Route("POST", "/api/conversations/{cid}/reply") { c ->
        val cid = c.p("cid")
        if (c.store.find("conversations", cid) == null) throw HttpError(404, "会话不存在")
        val body = c.body.str("body").orEmpty()
        if (body.isBlank()) throw HttpError(400, "内容不能为空")
        val quoted = c.body.long("reply_to_id")?.let { id ->
            c.store.list("messages").firstOrNull { it.long("id") == id && it.str("conv_id") == cid }
                ?: throw HttpError(404, "引用的消息不存在")
        }
        val msg = addMessage(server, cid, "out", body, quoted)
        ok("ok" to true, "id" to msg.long("id"))
    },

    Route("GET", "/ws/inbox") { c -> server.inboxUpgrade(c) },
)

fun messagesOf(store: Store, cid: String): List<JsonObject> =
    store.list("messages").filter { it.str("conv_id") == cid }.sortedBy { it.long("seq") ?: 0 }

/** A conversation as the app's ConvItem reads it: names of the assignee and the contact's tags filled in. */
fun convItem(store: Store, conv: JsonObject): JsonObject {
    val contact = conv.str("contact_id")?.let { store.find("contacts", it) }
    return conv.with(
        "assignee_name" to store.accountName(conv.str("assignee_id")),
        "assignee" to store.accountName(conv.str("assignee_id")),
        "tags" to contact?.let { tagsOf(store, it) },
    )
}

/**
 * Appends a message to conversation cid, updates the conversation and pushes a "new" event.
 * direction "out": an agent's reply (status "sent", needs_reply false); "in": a customer's message
 * (status "received", needs_reply true, unread + 1, a resolved conversation opens again).
 */
fun addMessage(server: StandInServer, cid: String, direction: String, body: String, quoted: JsonObject?): JsonObject {
    val store = server.store
    if (store.find("conversations", cid) == null) throw HttpError(404, "会话不存在")
    val at = now()
    val msg = jo(
        "id" to store.nextId("messages"),
        "conv_id" to cid,
        "seq" to ((messagesOf(store, cid).lastOrNull()?.long("seq") ?: 0) + 1),
        "direction" to direction,
        "body_masked" to body,
        "status" to if (direction == "out") "sent" else "received",
        "created_at" to at,
        "msg_type" to "text",
        "reply_to_id" to quoted?.long("id"),
        "reply_preview" to quoted?.str("body_masked"),
        "reply_direction" to quoted?.str("direction"),
    )
    store.list("messages").add(msg)
    store.update("conversations", cid) { conv ->
        if (direction == "out") conv.with("last_msg_preview" to body, "last_message_at" to at, "last_out_at" to at, "needs_reply" to false)
        else conv.with(
            "last_msg_preview" to body, "last_message_at" to at, "last_inbound_at" to at, "needs_reply" to true,
            "unread_count" to (conv.long("unread_count") ?: 0) + 1, "status" to "open",
        )
    }
    server.pushInbox(inboxEvent(msg, "new"))
    return msg
}

/** Changes a message's status and pushes a "status" event; 404 for an unknown id. */
fun setMessageStatus(server: StandInServer, id: Long, status: String): JsonObject {
    val l = server.store.list("messages")
    val i = l.indexOfFirst { it.long("id") == id }
    if (i < 0) throw HttpError(404, "消息不存在")
    l[i] = l[i].with("status" to status)
    server.pushInbox(inboxEvent(l[i], "status"))
    return l[i]
}

fun inboxEvent(msg: JsonObject, kind: String): JsonObject = jo(
    "type" to "message",
    "conv_id" to msg.str("conv_id"),
    "msg_id" to msg.long("id").toString(),
    "kind" to kind,
    "status" to msg.str("status"),
    "direction" to msg.str("direction"),
)
