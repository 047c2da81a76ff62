// Stand-in for the app's server, for tests and the local start: WhatsApp devices.
// There is no WhatsApp here: a device's online flag and state text are what the seed (or a later
// change to the state) says. A device in the seed holds its pinned agents as "agent_ids".
package standin

import kotlinx.serialization.json.JsonObject

fun deviceRoutes(): List<Route> = listOf(
    Route("GET", "/api/devices") { c ->
        ok("items" to c.store.list("devices").map { deviceOut(c.store, it) })
    },

    Route("GET", "/api/devices/{did}/state") { c ->
        val d = c.store.find("devices", c.p("did")) ?: throw HttpError(404, "设备不存在")
        ok("online" to d.bool("online"), "text" to d.str("state_text").orEmpty())
    },
)

fun deviceOut(store: Store, d: JsonObject): JsonObject =
    d.without("agent_ids").with("pinned_agents" to d.strings("agent_ids").mapNotNull { id ->
        store.accountName(id)?.let { jo("id" to id, "name" to it) }
    })
