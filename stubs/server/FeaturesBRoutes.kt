// Stand-in for the app's server, for tests and the local start: automation rules, agent groups, my
// reception status, follow-ups due, CSAT summary, billing, tickets and webhooks.
// Records: "automation_rules", "queues" (member_ids, channel_ids), "follow_ups" (contact_id, owner_id),
// "csat_ratings" (conversation_id, score), "billing_invoices", "billing_notifications",
// "billing_transfers", "tickets" (replies), "webhooks" (tenant_id) and "webhook_deliveries" (hook_id).
// No payment here: invoices stay as the seed says (unpaid), and nothing marks them paid.
// No webhook is really sent: deliveries are the records in the state.
package standin

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

fun featuresBRoutes(): List<Route> = listOf(
    // ── automation ──
    Route("GET", "/api/automation/rules") { c ->
        ok("items" to c.store.list("automation_rules"))
    },

    Route("PATCH", "/api/automation/rules/{id}") { c ->
        val on = c.body.bool("enabled", true)
        c.store.update("automation_rules", c.p("id")) { it.with("enabled" to on) } ?: throw HttpError(404, "规则不存在")
        ok("ok" to true)
    },

    Route("POST", "/api/automation/rules") { c ->
        val kind = c.body.str("kind").orEmpty()
        if (kind !in listOf("welcome", "keyword", "away")) throw HttpError(400, "规则类型不对")
        if (c.body.str("reply_text").isNullOrBlank()) throw HttpError(400, "回复内容不能为空")
        if (kind == "keyword" && c.body.strings("keywords").isEmpty()) throw HttpError(400, "关键词规则至少要一个关键词")
        val id = "ar-" + newToken().take(8)
        c.store.list("automation_rules").add(jo(
            "id" to id, "kind" to kind, "name" to c.body.str("name"), "enabled" to true,
            "keywords" to c.body.strings("keywords"), "reply_text" to c.body.str("reply_text"),
            "match_type" to (c.body.str("match_type") ?: "contains"), "once_per_conv" to c.body.bool("once_per_conv", true),
            "created_at" to now(),
        ))
        ok("ok" to true, "id" to id)
    },

    // ── agent groups ──
    Route("GET", "/api/queues") { c ->
        ok("items" to c.store.list("queues").map { q ->
            val members = q.strings("member_ids")
            jo(
                "id" to q.str("id"), "name" to q.str("name"), "is_default" to q.bool("is_default"),
                "members" to members.mapNotNull { id -> c.store.accountName(id)?.let { jo("id" to id, "name" to it) } },
                "chan_count" to q.strings("channel_ids").size,
                // Open conversations assigned to the group's members.
                "active" to c.store.list("conversations").count { it.str("status") == "open" && it.str("assignee_id") in members },
            )
        })
    },

    Route("POST", "/api/queues") { c ->
        val (name, members) = queueBody(c)
        val id = "q-" + newToken().take(8)
        c.store.list("queues").add(jo("id" to id, "name" to name, "is_default" to false, "member_ids" to members, "channel_ids" to emptyList<String>()))
        ok("ok" to true, "id" to id)
    },

    Route("PATCH", "/api/queues/{id}") { c ->
        val (name, members) = queueBody(c)
        c.store.update("queues", c.p("id")) { it.with("name" to name, "member_ids" to members) } ?: throw HttpError(404, "客服组不存在")
        ok("ok" to true)
    },

    Route("DELETE", "/api/queues/{id}") { c ->
        val q = c.store.find("queues", c.p("id")) ?: throw HttpError(404, "客服组不存在")
        if (q.bool("is_default")) throw HttpError(400, "默认组不能删除")
        c.store.list("queues").remove(q)
        ok("ok" to true)
    },

    // ── my reception status ──
    Route("GET", "/api/schedules/me") { c ->
        val u = c.user!!
        ok("user_id" to u.str("id"), "online_status" to (u.str("online_status") ?: "online"), "slots" to (u["schedule"] ?: emptyList<String>()))
    },

    Route("POST", "/api/schedules/{uid}/status") { c ->
        val status = c.body.str("online_status").orEmpty()
        if (status !in listOf("online", "busy", "offline")) throw HttpError(400, "状态不对")
        if (c.p("uid") != c.userId && c.user!!.str("role") !in listOf("owner", "manager")) throw HttpError(403, "无权限")
        c.store.update("accounts", c.p("uid")) { it.with("online_status" to status) } ?: throw HttpError(404, "成员不存在")
        ok("ok" to true, "online_status" to status)
    },

    // ── follow-ups due within `days` days (and the overdue ones) ──
    Route("GET", "/api/crm/followups/due") { c ->
        val nowAt = now()
        val until = Instant.now().plus((c.q("days")?.toLongOrNull() ?: 1L), ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
        val due = c.store.list("follow_ups")
            .filter { !it.bool("done") && it.str("next_at").orEmpty().let { t -> t.isNotEmpty() && t <= until } }
            .sortedBy { it.str("next_at") }
        ok("items" to due.map { f ->
            val ct = c.store.find("contacts", f.str("contact_id").orEmpty())
            jo(
                "id" to f.str("id"), "contact_id" to f.str("contact_id"),
                "customer" to (ct?.str("display_name") ?: ct?.str("pseudonym")), "content" to f.str("content"),
                "owner" to c.store.accountName(f.str("owner_id")), "next_at" to f.str("next_at"),
                "overdue" to (f.str("next_at")!! < nowAt),
            )
        })
    },

    // ── CSAT over the last `days` days ──
    Route("GET", "/api/perf/csat") { c ->
        val days = c.q("days")?.toLongOrNull() ?: 30L
        val since = Instant.now().minus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
        val rated = c.store.list("csat_ratings").filter { it.str("created_at").orEmpty() >= since }
        val ratedConvs = rated.mapNotNull { it.str("conversation_id") }.toSet()
        // Conversations of the window: those with a message in it, and those rated in it.
        val convs = c.store.list("conversations").filter { it.str("last_message_at").orEmpty() >= since }.mapNotNull { it.str("id") }.toSet() + ratedConvs
        val scores = rated.mapNotNull { it.long("score") }
        ok(
            "days" to days, "count" to scores.size,
            "avg" to if (scores.isEmpty()) 0.0 else Math.round(scores.average() * 10) / 10.0,
            "good_rate" to if (scores.isEmpty()) 0 else scores.count { it >= 4 } * 100 / scores.size,
            "response_rate" to if (convs.isEmpty()) 0 else ratedConvs.size * 100 / convs.size,
        )
    },

    // ── billing: read-only lists; the notifications can be marked read ──
    Route("GET", "/api/billing/invoices") { c ->
        ok("items" to c.store.list("billing_invoices").sortedByDescending { it.str("created_at") })
    },

    Route("GET", "/api/billing/notifications") { c ->
        ok("items" to c.store.list("billing_notifications").sortedByDescending { it.str("created_at") })
    },

    Route("POST", "/api/billing/notifications/read") { c ->
        val l = c.store.list("billing_notifications")
        l.replaceAll { it.with("read" to true) }
        ok("ok" to true)
    },

    Route("GET", "/api/billing/transfers") { c ->
        ok("items" to c.store.list("billing_transfers").sortedByDescending { it.str("paid_at") })
    },

    // ── tickets: open until closed; one is overdue when its due_at has passed while open ──
    Route("GET", "/api/tickets") { c ->
        val nowAt = now()
        val all = c.store.list("tickets")
        val status = c.q("status")
        ok(
            "items" to all.filter { status == null || it.str("status") == status }
                .sortedByDescending { it.str("created_at") }
                .map { it.with("overdue" to (it.str("status") != "closed" && it.str("due_at").orEmpty().let { d -> d.isNotEmpty() && d < nowAt })) },
            "summary" to jo(
                "open" to all.count { it.str("status") != "closed" },
                "overdue" to all.count { it.str("status") != "closed" && it.str("due_at").orEmpty().let { d -> d.isNotEmpty() && d < nowAt } },
            ),
        )
    },

    Route("POST", "/api/tickets") { c ->
        val title = c.body.str("title")?.trim().orEmpty()
        if (title.isEmpty()) throw HttpError(400, "标题不能为空")
        val id = "tk-" + newToken().take(8)
        c.store.list("tickets").add(jo(
            "id" to id, "title" to title, "body" to c.body.str("body"), "priority" to (c.body.str("priority") ?: "normal"),
            "status" to "open", "author" to c.user!!.str("name"), "created_at" to now(),
            "due_at" to Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
            "replies" to emptyList<JsonObject>(),
        ))
        ok("ok" to true, "id" to id)
    },

    Route("POST", "/api/tickets/{id}/reply") { c ->
        val body = c.body.str("body")?.trim().orEmpty()
        if (body.isEmpty()) throw HttpError(400, "回复内容不能为空")
        val t = c.store.find("tickets", c.p("id")) ?: throw HttpError(404, "工单不存在")
        if (t.str("status") == "closed") throw HttpError(400, "工单已关闭")
        val replies = (t["replies"] as? JsonArray).orEmpty() +
            jo("body" to body, "author" to c.user!!.str("name"), "created_at" to now())
        c.store.update("tickets", c.p("id")) { it.with("replies" to replies) }
        ok("ok" to true)
    },

    Route("PATCH", "/api/tickets/{id}") { c ->
        val status = c.body.str("status") ?: throw HttpError(400, "缺少 status")
        c.store.update("tickets", c.p("id")) { it.with("status" to status) } ?: throw HttpError(404, "工单不存在")
        ok("ok" to true)
    },

    // ── webhooks: every tenant's subscriptions for the platform admin, the own tenant's for owner/manager ──
    Route("GET", "/api/dev/webhooks") { c ->
        requireRole(c, "platform_admin")
        ok("items" to c.store.list("webhooks").map { it.without("tenant_id", "name").with("last_status" to it.long("last_status")?.toString()) })
    },

    Route("GET", "/api/dev/webhooks/queue") { c ->
        requireRole(c, "platform_admin")
        val ds = c.store.list("webhook_deliveries")
        ok(
            "counts" to ds.groupBy { it.str("status").orEmpty() }.mapValues { (_, l) ->
                jo("n" to l.size, "oldest" to l.mapNotNull { it.str("created_at") }.minOrNull())
            },
            "recent" to ds.sortedByDescending { it.str("created_at") }.take(20).map { it.without("hook_id", "id") },
        )
    },

    Route("GET", "/api/hooks") { c ->
        requireRole(c, "owner", "manager")
        val mine = c.store.list("webhooks").filter { it.str("tenant_id") == tenantOf(c) }
        val ids = mine.mapNotNull { it.str("id") }.toSet()
        val since = Instant.now().minus(7, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
        val week = c.store.list("webhook_deliveries").filter { it.str("hook_id") in ids && it.str("created_at").orEmpty() >= since }
        ok(
            "items" to mine.map { it.without("tenant_id", "tenant_name", "app_name") },
            "stats7d" to jo(
                "pending" to week.count { it.str("status") != "done" && it.str("status") != "failed" },
                "failed" to week.count { it.str("status") == "failed" },
                "done" to week.count { it.str("status") == "done" },
            ),
        )
    },

    Route("GET", "/api/hooks/{id}/deliveries") { c ->
        requireRole(c, "owner", "manager")
        val h = c.store.find("webhooks", c.p("id"))?.takeIf { it.str("tenant_id") == tenantOf(c) } ?: throw HttpError(404, "Webhook 不存在")
        val limit = c.q("limit")?.toIntOrNull()?.coerceIn(1, 200) ?: 30
        ok("items" to c.store.list("webhook_deliveries").filter { it.str("hook_id") == h.str("id") }
            .sortedByDescending { it.str("created_at") }.take(limit).map { jo("event" to it.str("event"), "status" to it.str("status"), "created_at" to it.str("created_at")) })
    },
)

/** Name and member ids of a queue body; a blank name is refused. */
private fun queueBody(c: Call): Pair<String, List<String>> {
    val name = c.body.str("name")?.trim().orEmpty()
    if (name.isEmpty()) throw HttpError(400, "组名要填")
    return name to c.body.strings("member_ids").filter { c.store.find("accounts", it) != null }
}

private fun requireRole(c: Call, vararg roles: String) {
    if (c.user!!.str("role") !in roles) throw HttpError(403, "无权限")
}

/** The account's tenant; the seed accounts without one belong to "tn-main". */
private fun tenantOf(c: Call): String = c.user!!.str("tenant_id") ?: "tn-main"
