// Stand-in for the app's server, for tests and the local start: login, the session's account,
// the app version check and the push token endpoints.
package standin

fun authRoutes(): List<Route> = listOf(
    // Checks the seed accounts; the session token goes out as the jdy_session cookie.
    Route("POST", "/api/auth/login", auth = false) { c ->
        val email = c.body.str("email")?.trim().orEmpty()
        val password = c.body.str("password").orEmpty()
        val account = c.store.list("accounts").firstOrNull {
            it.str("email").equals(email, ignoreCase = true) && it.str("password") == password && it.bool("active", true)
        } ?: throw HttpError(401, "邮箱或密码错误")
        val token = newToken()
        c.store.sessions[token] = account.str("id")!!
        ok("ok" to true, "name" to account.str("name"))
            .addHeader("Set-Cookie", "jdy_session=$token; Path=/; HttpOnly")
    },

    Route("GET", "/api/me") { c ->
        val u = c.user!!
        ok("id" to u.str("id"), "name" to u.str("name"), "email" to u.str("email"), "role" to u.str("role"))
    },

    // No cookie needed. A relative url in the seed is made absolute with this server's base.
    Route("GET", "/api/app/version", auth = false) { c ->
        val v = c.store.obj("app_version")
        val url = v.str("url").orEmpty()
        jsonResponse(200, v.with("url" to if (url.startsWith("/")) c.server.baseUrl + url else url))
    },

    // A vendor's push is used once it is ready (list "push_vendors"); otherwise the built-in WebSocket.
    Route("GET", "/api/push/config") { c ->
        val ready = c.store.list("push_vendors").filter { it.bool("ready") }.mapNotNull { it.str("id") }
        ok("provider" to (ready.firstOrNull() ?: "ws"), "ws_url" to "/ws/inbox", "vendor_ready" to ready)
    },

    // Stored per user in the list "push_tokens"; the same provider+token replaces the older entry.
    Route("POST", "/api/push/token") { c ->
        val provider = c.body.str("provider").orEmpty()
        val token = c.body.str("token").orEmpty()
        if (provider.isBlank() || token.isBlank()) throw HttpError(400, "provider 和 token 不能为空")
        val tokens = c.store.list("push_tokens")
        tokens.removeAll { it.str("provider") == provider && it.str("token") == token }
        tokens.add(c.body.with("user_id" to c.userId, "created_at" to now()))
        ok("ok" to true)
    },

    // The app drops its token after its local logout, so without a session: the device token itself names the entry.
    Route("DELETE", "/api/push/token", auth = false) { c ->
        val token = c.body.str("token").orEmpty()
        c.store.list("push_tokens").removeAll { it.str("token") == token }
        ok("ok" to true)
    },
)
