// Stand-in for the app's server, for tests and the local start: adding WhatsApp devices, their QR
// login, agents, proxy, history sync, logout and delete; and the team (accounts).
// There is no WhatsApp here: a device's login code, online flag and history are what this state
// says (see each handler). A team member is an account of the list "accounts".
package standin

import kotlinx.serialization.json.JsonObject

private val roles = listOf("agent", "manager", "owner")

fun devicesTeamRoutes(): List<Route> = listOf(
    // A new device waits for its QR login. Only whether an access token was given is kept.
    Route("POST", "/api/devices") { c ->
        val name = c.body.str("name")?.trim().orEmpty()
        val kind = c.body.str("kind")?.trim().orEmpty().ifEmpty { "baileys" }
        if (name.isEmpty()) throw HttpError(400, "名称不能为空")
        if (kind != "baileys" && (c.body.str("phone_number_id").isNullOrBlank() || c.body.str("access_token").isNullOrBlank()))
            throw HttpError(400, "官方 API 需要 Phone Number ID 和 Token")
        val d = jo(
            "id" to "dev-" + newToken().take(8), "name" to name, "kind" to kind,
            "phone_number_id" to c.body.str("phone_number_id"), "has_token" to !c.body.str("access_token").isNullOrBlank(),
            "proxy" to c.body["proxy"], "online" to false, "engine_state" to "qr", "state_text" to "等待扫码",
            "agent_ids" to emptyList<String>(),
        )
        c.store.list("devices").add(d)
        jsonResponse(200, deviceOut(c.store, d))
    },

    // The login code: the real server gets it from WhatsApp; here an offline device gets a new code on
    // every fetch (its id and a counter), an online one none.
    Route("GET", "/api/devices/{did}") { c ->
        val d = device(c)
        val seq = (d.long("qr_seq") ?: 0L) + 1
        val now = c.store.update("devices", c.p("did")) { it.with("qr_seq" to seq) }!!
        jsonResponse(200, deviceOut(c.store, now).with("qr_code" to if (d.bool("online")) "" else "2@${d.str("id")},$seq"))
    },

    Route("GET", "/api/devices/{did}/agents") { c ->
        val ids = device(c).strings("agent_ids")
        val members = c.store.list("accounts").filter { it.bool("active", true) }.map { memberOut(c.store, it) }
        ok("agents" to members.filter { it.str("id") in ids }, "all" to members)
    },

    Route("PUT", "/api/devices/{did}/agents") { c ->
        device(c)
        val ids = c.body.strings("agent_ids")
        ids.firstOrNull { c.store.find("accounts", it) == null }?.let { throw HttpError(400, "成员不存在：$it") }
        c.store.update("devices", c.p("did")) { it.with("agent_ids" to ids) }
        ok("ok" to true)
    },

    Route("POST", "/api/devices/{did}/proxy") { c ->
        device(c)
        c.store.update("devices", c.p("did")) { it.with("proxy" to c.body.str("proxy").orEmpty()) }
        ok("ok" to true)
    },

    // The real server asks WhatsApp for the chat history; here there is none to fetch: the request is
    // recorded, and only a logged-in device can take it.
    Route("POST", "/api/devices/{did}/sync-history") { c ->
        if (!device(c).bool("online")) throw HttpError(409, "设备未登录，无法同步")
        c.store.update("devices", c.p("did")) { it.with("history_sync_at" to now()) }
        ok("ok" to true)
    },

    Route("POST", "/api/devices/{did}/logout") { c ->
        device(c)
        c.store.update("devices", c.p("did")) { it.with("online" to false, "engine_state" to "close", "state_text" to "已退出登录") }
        ok("ok" to true)
    },

    Route("DELETE", "/api/devices/{did}") { c ->
        device(c)
        c.store.list("devices").removeAll { it.str("id") == c.p("did") }
        ok("ok" to true)
    },

    Route("GET", "/api/team") { c ->
        ok("items" to c.store.list("accounts").filter { it.bool("active", true) }.map { memberOut(c.store, it) })
    },

    Route("POST", "/api/team") { c ->
        val email = c.body.str("email")?.trim().orEmpty()
        val role = c.body.str("role").orEmpty()
        val password = c.body.str("password").orEmpty()
        if (email.isEmpty() || password.isEmpty()) throw HttpError(400, "邮箱和密码不能为空")
        if (role !in roles) throw HttpError(400, "角色不对")
        if (c.store.list("accounts").any { it.str("email").equals(email, ignoreCase = true) }) throw HttpError(409, "这个邮箱已经有账号了")
        val a = jo(
            "id" to "u-" + newToken().take(8), "email" to email, "password" to password,
            "name" to c.body.str("name")?.trim().orEmpty().ifEmpty { email.substringBefore("@") },
            "role" to role, "active" to true, "max_convs" to 20,
        )
        c.store.list("accounts").add(a)
        jsonResponse(200, memberOut(c.store, a))
    },

    Route("PATCH", "/api/team/{uid}") { c ->
        val role = c.body.str("role")
        if (role != null && role !in roles) throw HttpError(400, "角色不对")
        val a = c.store.update("accounts", c.p("uid")) { it.with("role" to role) } ?: throw HttpError(404, "成员不存在")
        jsonResponse(200, memberOut(c.store, a))
    },

    Route("POST", "/api/team/{uid}/password") { c ->
        val password = c.body.str("password").orEmpty()
        if (password.isEmpty()) throw HttpError(400, "密码不能为空")
        c.store.update("accounts", c.p("uid")) { it.with("password" to password) } ?: throw HttpError(404, "成员不存在")
        ok("ok" to true)
    },

    // The member's sessions end and the devices no longer list them.
    Route("DELETE", "/api/team/{uid}") { c ->
        val uid = c.p("uid")
        if (uid == c.userId) throw HttpError(400, "不能移除自己")
        if (!c.store.list("accounts").removeAll { it.str("id") == uid }) throw HttpError(404, "成员不存在")
        c.store.sessions.values.removeAll { it == uid }
        for (d in c.store.list("devices").toList()) c.store.update("devices", d.str("id")!!) { it.with("agent_ids" to it.strings("agent_ids") - uid) }
        ok("ok" to true)
    },
)

private fun device(c: Call): JsonObject = c.store.find("devices", c.p("did")) ?: throw HttpError(404, "设备不存在")

/** An account as the app's Member: no password; active_convs counts its open conversations. */
fun memberOut(store: Store, a: JsonObject): JsonObject =
    jo(
        "id" to a.str("id"), "name" to a.str("name"), "email" to a.str("email"), "role" to a.str("role"),
        "active_convs" to store.list("conversations").count { it.str("assignee_id") == a.str("id") && it.str("status") == "open" },
        "max_convs" to a.long("max_convs"),
    )
