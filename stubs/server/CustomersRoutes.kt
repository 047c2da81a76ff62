// Stand-in for the app's server, for tests and the local start: the customers area (tags, bulk edits,
// the contact page and its edits, the lead pool). Leads live in the list "leads", one per contact
// that entered the pool; follow-ups in "follow_ups", each with its contact_id.
// A contact's stage follows its second-level tags: a tag under a system parent (potential, valid,
// won) moves the contact up to that stage, and reaching one of those stages puts it in the lead pool.
package standin

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private val STAGES = listOf("screen", "potential", "valid", "won", "invalid")
private val POOL_STAGES = listOf("potential", "valid", "won")

fun customersRoutes(): List<Route> = listOf(
    // Every tag, parents included; used = how many contacts carry it.
    Route("GET", "/api/crm/tags") { c ->
        val contacts = c.store.list("contacts")
        ok("items" to c.store.list("tags").map { t ->
            jo("id" to t.str("id"), "name" to t.str("name"), "color" to t.str("color"), "parent_id" to t.str("parent_id"),
                "system_key" to t.str("system_key"), "locked" to t.bool("locked"),
                "used" to contacts.count { t.str("id") in it.strings("tag_ids") })
        })
    },

    // {ids, add_tags?, remove_tags?, stage?}: every id and tag must exist; answers how many contacts changed.
    Route("POST", "/api/crm/contacts/bulk") { c ->
        val ids = c.body.strings("ids")
        if (ids.isEmpty()) throw HttpError(400, "没有选择客户")
        ids.forEach { contactOf(c.store, it) }
        val add = c.body.strings("add_tags").also { checkTags(c.store, it) }
        val remove = c.body.strings("remove_tags")
        val stage = c.body.str("stage")?.takeIf { it.isNotEmpty() }?.also { checkStage(it) }
        for (id in ids) {
            val ct = contactOf(c.store, id)
            saveTags(c.store, id, (ct.strings("tag_ids") + add).distinct() - remove.toSet())
            if (stage != null) setStage(c.store, id, stage)
        }
        ok("ok" to true, "count" to ids.size)
    },

    Route("GET", "/api/crm/contacts/{id}") { c ->
        val ct = contactOf(c.store, c.p("id"))
        ok(
            "contact" to contactOut(c.store, ct),
            "can_view_contacts" to true,
            "follow_ups" to c.store.list("follow_ups").filter { it.str("contact_id") == ct.str("id") }
                .sortedByDescending { it.str("created_at").orEmpty() }
                .map { it.without("contact_id", "who_id").with("who" to c.store.accountName(it.str("who_id"))) },
            "conversations" to c.store.list("conversations").filter { it.str("contact_id") == ct.str("id") }
                .sortedByDescending { it.str("last_message_at").orEmpty() }
                .map { jo("id" to it.str("id"), "state" to it.str("status"), "status" to it.str("status"),
                    "last_message_at" to it.str("last_message_at"), "preview" to it.str("last_msg_preview")) },
        )
    },

    // Only the keys sent change; a non-blank real_name also becomes the display name.
    Route("PATCH", "/api/crm/contacts/{id}") { c ->
        val id = c.p("id")
        contactOf(c.store, id)
        val fields = listOf("real_name", "company", "country", "email", "note")
        val changes = fields.filter { it in c.body }.map { it to (c.body[it] as? JsonPrimitive)?.content.orEmpty().trim() }
        c.store.update("contacts", id) { ct ->
            val name = changes.firstOrNull { it.first == "real_name" }?.second?.takeIf { it.isNotEmpty() }
            ct.with(*changes.toTypedArray()).with("display_name" to (name ?: ct.str("display_name")))
        }
        c.body.str("stage")?.let { checkStage(it); setStage(c.store, id, it) }
        ok("ok" to true, "contact" to contactOut(c.store, contactOf(c.store, id)))
    },

    // {tag_ids}: replaces the contact's tags; answers the stage they lead to and whether it entered the pool.
    Route("POST", "/api/crm/contacts/{id}/tags") { c ->
        val id = c.p("id")
        contactOf(c.store, id)
        val ids = (c.body["tag_ids"] as? JsonArray)?.let { c.body.strings("tag_ids").distinct() }
            ?: throw HttpError(400, "缺少 tag_ids")
        checkTags(c.store, ids)
        val sinked = saveTags(c.store, id, ids)
        ok("ok" to true, "count" to ids.size, "stage" to contactOf(c.store, id).str("stage"), "sinked" to sinked)
    },

    // Newest first; stats count the whole pool by current stage, week = entered in the last 7 days.
    Route("GET", "/api/crm/leads") { c ->
        val limit = c.q("limit")?.toIntOrNull()?.coerceIn(1, 500) ?: 100
        val leads = c.store.list("leads").sortedByDescending { it.str("created_at").orEmpty() }
        val weekAgo = Instant.now().minus(7, ChronoUnit.DAYS)
        fun recent(l: JsonObject) = runCatching { Instant.parse(l.str("created_at")) > weekAgo }.getOrDefault(false)
        fun stat(key: String) = leads.filter { it.str("stage_key") == key }.let { jo("total" to it.size, "week" to it.count(::recent)) }
        ok(
            "items" to leads.take(limit).map { l ->
                val ct = l.str("contact_id")?.let { c.store.find("contacts", it) }
                l.with("display_name" to ct?.str("display_name"), "virtual_phone" to ct?.str("virtual_phone"),
                    "owner" to c.store.accountName(ct?.str("owner_id")))
            },
            "stats" to jo("total" to leads.size, "week" to leads.count(::recent),
                "potential" to stat("potential"), "valid" to stat("valid"), "won" to stat("won")),
        )
    },
)

private fun contactOf(store: Store, id: String): JsonObject = store.find("contacts", id) ?: throw HttpError(404, "客户不存在")

private fun checkStage(stage: String) {
    if (stage !in STAGES) throw HttpError(400, "未知阶段：$stage")
}

/** Tags given to a contact must exist and be second-level (a parent only groups its tags). */
private fun checkTags(store: Store, ids: List<String>) {
    for (id in ids) {
        val t = store.find("tags", id) ?: throw HttpError(404, "标签不存在")
        if (t.str("parent_id").isNullOrEmpty()) throw HttpError(400, "只能打二级标签：${t.str("name")}")
    }
}

/** Stores the tags; the highest system stage among their parents raises the contact's stage. True when it entered the pool. */
private fun saveTags(store: Store, id: String, tagIds: List<String>): Boolean {
    store.update("contacts", id) { it.with("tag_ids" to tagIds) }
    val reached = tagIds.mapNotNull { store.find("tags", it)?.str("parent_id") }
        .mapNotNull { store.find("tags", it)?.str("system_key") }
        .maxByOrNull { POOL_STAGES.indexOf(it) } ?: return false
    val now = contactOf(store, id).str("stage")
    if (now == reached || (now in POOL_STAGES && POOL_STAGES.indexOf(now) > POOL_STAGES.indexOf(reached))) return false
    return setStage(store, id, reached)
}

/** Sets the stage and keeps the contact's lead in step; returns true when this created the lead. */
private fun setStage(store: Store, id: String, stage: String): Boolean {
    val prev = contactOf(store, id).str("stage")
    if (prev == stage) return false
    store.update("contacts", id) { it.with("stage" to stage) }
    val lead = store.list("leads").firstOrNull { it.str("contact_id") == id }
    if (lead != null) {
        store.update("leads", lead.str("id")!!) { it.with("stage_key" to stage, "prev_stage_key" to prev) }
        return false
    }
    if (stage !in POOL_STAGES) return false
    store.list("leads").add(jo("id" to "ld-" + newToken().take(8), "contact_id" to id, "stage_key" to stage,
        "prev_stage_key" to prev, "created_at" to now()))
    return true
}
