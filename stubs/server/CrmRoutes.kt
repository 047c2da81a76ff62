// Stand-in for the app's server, for tests and the local start: customers (CRM contacts).
// A contact in the seed holds its tags as "tag_ids" and its owner as "owner_id"; the answers carry
// the tags as {id,name,color} and the owner's name.
package standin

import kotlinx.serialization.json.JsonObject

fun crmRoutes(): List<Route> = listOf(
    // keyword matches name, phone, company or email; stage and tag (a tag id) filter; sort = recent | name | created.
    Route("GET", "/api/crm/contacts") { c ->
        val kw = c.q("keyword")?.trim()?.lowercase().orEmpty()
        val stage = c.q("stage")
        val tag = c.q("tag")
        val rows = c.store.list("contacts").filter { ct ->
            (kw.isEmpty() || listOf("display_name", "real_name", "pseudonym", "virtual_phone", "company", "email")
                .any { ct.str(it).orEmpty().lowercase().contains(kw) }) &&
                (stage == null || (ct.str("stage") ?: "screen") == stage) &&
                (tag == null || tag in ct.strings("tag_ids"))
        }
        val sorted = when (c.q("sort")) {
            "name" -> rows.sortedBy { it.str("display_name").orEmpty().lowercase() }
            "created" -> rows.sortedByDescending { it.str("created_at").orEmpty() }
            else -> rows.sortedByDescending { lastActivity(c.store, it) }
        }
        val limit = c.q("limit")?.toIntOrNull()?.coerceIn(1, 1000) ?: 200
        ok("items" to sorted.take(limit).map { contactOut(c.store, it) }, "total" to rows.size)
    },
)

fun contactOut(store: Store, ct: JsonObject): JsonObject =
    ct.without("tag_ids", "owner_id").with("tags" to tagsOf(store, ct), "owner" to store.accountName(ct.str("owner_id")))

/** The contact's tags as {id, name, color}. */
fun tagsOf(store: Store, ct: JsonObject): List<JsonObject> =
    ct.strings("tag_ids").mapNotNull { store.find("tags", it) }
        .map { jo("id" to it.str("id"), "name" to it.str("name"), "color" to it.str("color"), "parent_id" to it.str("parent_id")) }

/** The later of the contact's last inbound time and the last message time of its conversations. */
fun lastActivity(store: Store, ct: JsonObject): String =
    (listOf(ct.str("last_in_at").orEmpty()) + store.list("conversations")
        .filter { it.str("contact_id") == ct.str("id") }.map { it.str("last_message_at").orEmpty() }).max()
