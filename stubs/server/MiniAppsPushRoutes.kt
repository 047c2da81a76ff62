// Stand-in for the app's server, for tests and the local start: the mini apps (list, a session per
// opening, the session's page). Mini apps live in the list "miniapps"; each opening adds a record to
// "miniapp_sessions" whose token the page checks as a Bearer token. The push endpoints are in AuthRoutes.
package standin

import okhttp3.mockwebserver.MockResponse

fun miniAppsPushRoutes(): List<Route> = listOf(
    Route("GET", "/api/miniapp/apps") { c ->
        val items = c.store.list("miniapps")
        ok("items" to items, "count" to items.size)
    },

    // A new token for each opening; the url is this server's page for the app.
    Route("POST", "/api/miniapp/apps/{id}/session") { c ->
        val app = c.store.find("miniapps", c.p("id")) ?: throw HttpError(404, "小程序不存在")
        val token = newToken()
        c.store.list("miniapp_sessions").add(jo("token" to token, "app_id" to app.str("id"), "user_id" to c.userId, "created_at" to now()))
        val url = c.server.baseUrl + "/miniapp/${app.str("slug")}/"
        ok("token" to token, "url" to url, "expires_in" to 3600, "scopes" to app.strings("scopes"))
    },

    // The app's page: only with the Bearer token of a session of this app.
    Route("GET", "/miniapp/{slug}", auth = false) { c ->
        val token = c.request.getHeader("Authorization").orEmpty().removePrefix("Bearer ").trim()
        val session = c.store.list("miniapp_sessions").firstOrNull { it.str("token") == token && token.isNotEmpty() }
            ?: throw HttpError(401, "会话无效")
        val app = c.store.find("miniapps", session.str("app_id").orEmpty())?.takeIf { it.str("slug") == c.p("slug") }
            ?: throw HttpError(403, "会话不属于这个小程序")
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><body><h1>${app.str("name")}</h1><p>${c.store.accountName(session.str("user_id"))}</p></body></html>")
    },
)
