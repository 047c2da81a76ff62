// Stand-in for the app's server, for tests and the local start: the feature screens of the profile
// grid (broadcasts, performance, calls, quick replies, the media library, message channels, storage).
// Records: "broadcasts", "calls" (contact_id), "quick_replies" (owner_id), "media_library",
// "channels", "storage_configs" (credentials kept, never sent back), "storage_files" (kind media |
// recording, stored = local or the provider it was moved to). A record in "outages" whose id names a
// feature (e.g. "calls") makes that feature's list answer 503, as a server under maintenance would.
package standin

import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.JsonObject
import okhttp3.MultipartReader

fun featuresARoutes(): List<Route> = listOf(
    // ── broadcasts ──
    Route("GET", "/api/broadcasts") { c ->
        down(c, "broadcasts")
        ok("items" to c.store.list("broadcasts").sortedByDescending { it.str("created_at").orEmpty() },
            "contacts_total" to c.store.list("contacts").size)
    },

    // target_type all = every contact; manual = the listed contact ids that exist.
    Route("POST", "/api/broadcasts") { c ->
        val name = c.body.str("name")?.trim().orEmpty()
        val content = c.body.str("content")?.trim().orEmpty()
        val channelId = c.body.str("channel_id").orEmpty()
        if (name.isEmpty() || content.isEmpty()) throw HttpError(400, "任务名称和发送内容不能为空")
        c.store.find("channels", channelId) ?: throw HttpError(400, "发送账号不存在")
        val ids = if (c.body.str("target_type") == "manual") (c.body["target_value"] as? JsonObject)?.strings("contact_ids").orEmpty()
            .filter { c.store.find("contacts", it) != null } else c.store.list("contacts").mapNotNull { it.str("id") }
        val scheduled = c.body.str("scheduled_at")
        val b = jo("id" to "bc-" + newToken().take(8), "name" to name, "content" to content, "channel_id" to channelId,
            "contact_ids" to ids, "status" to if (scheduled != null) "scheduled" else "draft", "total" to ids.size,
            "sent" to 0, "failed" to 0, "scheduled_at" to scheduled, "created_at" to now())
        c.store.list("broadcasts").add(b)
        ok("ok" to true, "id" to b.str("id"))
    },

    // There is no WhatsApp here: a run "sends" to every recipient at once; each counts as sent when
    // the sending channel is connected and as failed otherwise.
    Route("POST", "/api/broadcasts/{id}/run") { c ->
        val b = c.store.find("broadcasts", c.p("id")) ?: throw HttpError(404, "任务不存在")
        if (b.str("status") == "done") throw HttpError(400, "任务已完成")
        val up = connected(c.store.find("channels", b.str("channel_id").orEmpty()))
        val n = b.long("total")?.toInt() ?: 0
        c.store.update("broadcasts", c.p("id")) {
            it.with("status" to "done", "sent" to if (up) n else 0, "failed" to if (up) 0 else n)
        }
        ok("ok" to true)
    },

    // ── message channels ──
    Route("GET", "/api/channels") { c ->
        down(c, "channels")
        val convs = c.store.list("conversations")
        val items = c.store.list("channels").map { ch -> ch.with("conv_count" to convs.count { it.str("channel_id") == ch.str("id") }) }
        ok("items" to items, "count" to items.size, "can_write" to (c.user?.str("role") in listOf("owner", "manager")))
    },

    // The customer link of a channel that has one: a Telegram bot's t.me link, else this server's chat page.
    Route("GET", "/api/channels/{id}") { c ->
        val ch = c.store.find("channels", c.p("id")) ?: throw HttpError(404, "渠道不存在")
        if (!ch.bool("qr_customer")) throw HttpError(404, "这个渠道没有给客户扫的二维码")
        val ext = ch.str("ext_id").orEmpty()
        val link = if (ch.str("channel") == "telegram" && ext.isNotEmpty()) "https://t.me/$ext" else c.server.baseUrl + "/c/" + ch.str("id")
        ok("link" to link, "channel" to ch.str("channel"), "note" to "")
    },

    // The real server asks the provider with the stored token; here the answer comes from the
    // channel's record: it passes when credentials are stored and the channel is not in error.
    Route("POST", "/api/channels/{id}/test") { c ->
        if (c.user?.str("role") !in listOf("owner", "manager")) throw HttpError(403, "只有老板或主管能接入渠道")
        val ch = c.store.find("channels", c.p("id")) ?: throw HttpError(404, "渠道不存在")
        val name = ch.str("channel_name").orEmpty().ifEmpty { ch.str("id").orEmpty() }
        val pass = ch.bool("has_creds") && ch.str("last_error").isNullOrEmpty()
        c.store.update("channels", c.p("id")) { it.with("status" to if (pass) "active" else it.str("status")) }
        ok("ok" to pass, "channel" to ch.str("channel"),
            "detail" to if (pass) name else (ch.str("last_error") ?: "$name: 未填令牌"),
            "hint" to if (pass) "" else "令牌与回调地址在电脑端配置")
    },

    // ── performance, from the conversations and messages in the state ──
    Route("GET", "/api/perf/agents") { c ->
        val convs = c.store.list("conversations")
        val items = c.store.list("accounts").map { a ->
            val mine = convs.filter { it.str("assignee_id") == a.str("id") }
            val resolved = mine.count { it.str("status") == "resolved" }
            val firsts = mine.mapNotNull { firstResponse(c.store, it) }
            jo("id" to a.str("id"), "name" to a.str("name"), "role" to a.str("role"), "convs" to mine.size,
                "resolved" to resolved, "responded" to firsts.size, "msgs_out" to mine.sumOf { outCount(c.store, it) },
                "resolved_rate" to if (mine.isEmpty()) 0.0 else resolved.toDouble() / mine.size,
                "avg_first_s" to firsts.takeIf { it.isNotEmpty() }?.average())
        }
        val dates = convs.mapNotNull { it.str("created_at")?.take(10) }
        ok("items" to items, "from" to dates.minOrNull().orEmpty(), "to" to dates.maxOrNull().orEmpty(), "total_convs" to convs.size)
    },

    // The seed's messages are older than any window, so every conversation counts, whatever days says.
    Route("GET", "/api/reports/performance") { c ->
        val convs = c.store.list("conversations")
        val msgs = c.store.list("messages")
        val channels = convs.groupBy { it.str("channel_name").orEmpty() }.map { (label, l) -> jo("label" to label, "convs" to l.size) }
        val hourly = (0..23).map { h ->
            val at = msgs.filter { it.str("created_at").orEmpty().substring(11, 13).toIntOrNull() == h }
            jo("hour" to h, "inbound" to at.count { it.str("direction") == "in" }, "outbound" to at.count { it.str("direction") == "out" })
        }
        val agents = c.store.list("accounts").mapNotNull { a ->
            val mine = convs.filter { it.str("assignee_id") == a.str("id") }
            if (mine.isEmpty()) return@mapNotNull null
            val firsts = mine.mapNotNull { firstResponse(c.store, it) }.sorted()
            jo("name" to a.str("name"), "participated" to mine.size, "fr_pairs" to firsts.size,
                "first_response_p50_sec" to firsts.takeIf { it.isNotEmpty() }?.let { it[(it.size - 1) / 2] },
                "out_msgs" to mine.sumOf { outCount(c.store, it) })
        }
        ok("channels" to channels, "hourly" to hourly, "agents" to agents, "totals" to jo(
            "inbound" to msgs.count { it.str("direction") == "in" }, "outbound" to msgs.count { it.str("direction") == "out" },
            "unassigned_backlog" to convs.count { it.str("status") == "open" && it.str("assignee_id").isNullOrEmpty() }))
    },

    // ── calls ──
    Route("GET", "/api/calls") { c ->
        down(c, "calls")
        ok("items" to c.store.list("calls").sortedByDescending { it.str("started_at").orEmpty() }.map { call ->
            call.without("contact_id").with("contact" to c.store.find("contacts", call.str("contact_id").orEmpty())?.str("display_name"))
        })
    },

    // ── quick replies: the public ones and the caller's own private ones ──
    Route("GET", "/api/quick-replies") { c ->
        ok("items" to c.store.list("quick_replies").filter { it.str("scope") == "public" || it.str("owner_id") == c.userId }
            .map { it.without("owner_id") })
    },

    Route("POST", "/api/quick-replies") { c ->
        val title = c.body.str("title")?.trim().orEmpty()
        val body = c.body.str("body")?.trim().orEmpty()
        if (title.isEmpty() || body.isEmpty()) throw HttpError(400, "标题和内容不能为空")
        val q = jo("id" to "qr-" + newToken().take(8), "title" to title, "body" to body,
            "scope" to if (c.body.str("scope") == "public") "public" else "private", "owner_id" to c.userId)
        c.store.list("quick_replies").add(q)
        ok("ok" to true, "id" to q.str("id"))
    },

    // A public reply is the team's: only an owner or manager removes it; a private one only its owner.
    Route("DELETE", "/api/quick-replies/{id}") { c ->
        val q = c.store.find("quick_replies", c.p("id")) ?: throw HttpError(404, "快捷回复不存在")
        val admin = c.user?.str("role") in listOf("owner", "manager")
        if (if (q.str("scope") == "public") !admin else q.str("owner_id") != c.userId) throw HttpError(403, "无权限删除")
        c.store.list("quick_replies").remove(q)
        ok("ok" to true)
    },

    // ── media library ──
    Route("GET", "/api/media-library") { c ->
        down(c, "media-library")
        val cat = c.q("category")
        ok("items" to c.store.list("media_library").filter { cat == null || it.str("category") == cat }
            .sortedByDescending { it.str("created_at").orEmpty() }.map { materialOut(c, it) })
    },

    // multipart: file (its filename and type) and category; an empty file is refused.
    Route("POST", "/api/media-library/upload") { c ->
        val boundary = c.request.getHeader("Content-Type").orEmpty().substringAfter("boundary=", "").trim()
        if (boundary.isEmpty()) throw HttpError(400, "需要 multipart 表单")
        var name = ""; var mime = ""; var size = 0L; var category = ""
        MultipartReader(c.request.body, boundary).use { r ->
            while (true) {
                val part = r.nextPart() ?: break
                val disp = part.headers["Content-Disposition"].orEmpty()
                when (Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)) {
                    "file" -> {
                        name = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1).orEmpty()
                        mime = part.headers["Content-Type"].orEmpty()
                        size = part.body.readByteArray().size.toLong()
                    }
                    "category" -> category = part.body.readUtf8().trim()
                }
            }
        }
        if (size == 0L) throw HttpError(400, "文件是空的")
        val id = "m-" + newToken().take(8)
        val m = jo("id" to id, "title" to name, "mime" to mime, "size" to size, "category" to category.ifEmpty { "默认" },
            "kind" to when { mime.startsWith("image/") -> "image"; mime.startsWith("video/") -> "video"; else -> "file" },
            "url" to "/media/$id/$name", "created_at" to now())
        c.store.list("media_library").add(m)
        ok("ok" to true, "id" to id, "url" to m.str("url"))
    },

    // ── storage ──
    Route("GET", "/api/storage/pending") { c ->
        val provider = c.store.list("storage_configs").firstOrNull { it.bool("is_default") }?.str("provider") ?: "local"
        val local = c.store.list("storage_files").filter { it.str("stored") == "local" }
        ok("provider" to provider, "cloud" to (provider != "local"), "total" to local.size,
            "media" to local.count { it.str("kind") == "media" }, "recordings" to local.count { it.str("kind") == "recording" })
    },

    Route("GET", "/api/storage/configs") { c ->
        ok("items" to c.store.list("storage_configs").map { jo("id" to it.str("id"), "provider" to it.str("provider"),
            "bucket" to it.str("bucket"), "region" to it.str("region"), "is_default" to it.bool("is_default")) })
    },

    Route("POST", "/api/storage/configs") { c ->
        val provider = c.body.str("provider").orEmpty()
        if (provider !in listOf("tencent_cos", "aliyun_oss", "qiniu_kodo")) throw HttpError(400, "不支持的存储：$provider")
        val cfg = jo("id" to "sc-" + newToken().take(8), "provider" to provider, "bucket" to c.body.str("bucket"),
            "region" to c.body.str("region"), "credentials" to (c.body["credentials"] as? JsonObject ?: jo()), "is_default" to false)
        c.store.list("storage_configs").add(cfg)
        ok("ok" to true, "id" to cfg.str("id"))
    },

    // The real server writes, reads back and deletes a test object at the provider; there is no
    // cloud here, so the answer says whether the record holds what such a write would need.
    Route("POST", "/api/storage/configs/{id}/test") { c ->
        val cfg = c.store.find("storage_configs", c.p("id")) ?: throw HttpError(404, "配置不存在")
        val creds = cfg["credentials"] as? JsonObject ?: jo()
        val need = when (cfg.str("provider")) {
            "aliyun_oss" -> listOf("access_key_id", "access_key_secret")
            "qiniu_kodo" -> listOf("access_key", "secret_key", "domain")
            else -> listOf("secret_id", "secret_key")
        }
        val missing = listOf("bucket", "region").filter { cfg.str(it).isNullOrBlank() } + need.filter { creds.str(it).isNullOrBlank() }
        if (missing.isEmpty()) ok("ok" to true) else ok("ok" to false, "error" to "缺少 " + missing.joinToString(", "))
    },

    Route("POST", "/api/storage/configs/{id}/default") { c ->
        c.store.find("storage_configs", c.p("id")) ?: throw HttpError(404, "配置不存在")
        val l = c.store.list("storage_configs")
        for (i in l.indices) l[i] = l[i].with("is_default" to (l[i].str("id") == c.p("id")))
        ok("ok" to true)
    },

    // Moves up to limit files that are still local to the default provider (no upload happens here).
    Route("POST", "/api/storage/sync") { c ->
        val provider = c.store.list("storage_configs").firstOrNull { it.bool("is_default") }?.str("provider")
            ?: throw HttpError(400, "还没有默认的云存储")
        val limit = c.q("limit")?.toIntOrNull()?.coerceIn(1, 500) ?: 50
        val l = c.store.list("storage_files")
        var moved = 0
        for (i in l.indices) if (moved < limit && l[i].str("stored") == "local") { l[i] = l[i].with("stored" to provider); moved++ }
        ok("moved" to moved, "remaining" to l.count { it.str("stored") == "local" })
    },
)

/** 503 while the state has an outage record for this feature. */
private fun down(c: Call, feature: String) {
    c.store.find("outages", feature)?.let { throw HttpError(503, it.str("detail") ?: "服务维护中，请稍后再试") }
}

private fun connected(ch: JsonObject?): Boolean = ch?.str("status")?.lowercase() in listOf("active", "connected", "open", "online")

private fun convMessages(store: Store, conv: JsonObject): List<JsonObject> =
    store.list("messages").filter { it.str("conv_id") == conv.str("id") }.sortedBy { it.long("seq") ?: 0 }

private fun outCount(store: Store, conv: JsonObject): Int = convMessages(store, conv).count { it.str("direction") == "out" }

/** Seconds from the first inbound message to the first reply after it, null without such a pair. */
private fun firstResponse(store: Store, conv: JsonObject): Double? {
    val msgs = convMessages(store, conv)
    val firstIn = msgs.firstOrNull { it.str("direction") == "in" } ?: return null
    val reply = msgs.firstOrNull { it.str("direction") == "out" && it.str("created_at").orEmpty() > firstIn.str("created_at").orEmpty() } ?: return null
    return Duration.between(Instant.parse(firstIn.str("created_at")), Instant.parse(reply.str("created_at"))).seconds.toDouble()
}
