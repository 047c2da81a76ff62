// Stand-in for the app's server, for tests and the local start: its in-memory state.
// Every top-level array of objects in seed.json becomes a named list of records (JsonObjects, replaced
// on change); every top-level object stays a single record (e.g. "app_version"). Callers hold the
// server's lock (the dispatcher takes it around each handler).
package standin

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class Store(seed: JsonObject) {
    private val lists = mutableMapOf<String, MutableList<JsonObject>>()
    private val objects = mutableMapOf<String, JsonObject>()

    /** Session token → account id. */
    val sessions = mutableMapOf<String, String>()

    init {
        for ((key, value) in seed) when {
            value is JsonArray && value.all { it is JsonObject } -> lists[key] = value.map { it as JsonObject }.toMutableList()
            value is JsonObject -> objects[key] = value
        }
    }

    /** The named list ("accounts", "contacts", "conversations", "messages", "devices", "channels", "tags", ...). */
    fun list(name: String): MutableList<JsonObject> = lists.getOrPut(name) { mutableListOf() }

    /** The named single record, {} when the seed has none. */
    fun obj(name: String): JsonObject = objects[name] ?: jo()

    /** Replaces the named single record. */
    fun put(name: String, record: JsonObject) { objects[name] = record }

    fun find(name: String, id: String): JsonObject? = list(name).firstOrNull { it.str("id") == id }

    /** Replaces the record with this id by change(record); returns the new record, null when there is none. */
    fun update(name: String, id: String, change: (JsonObject) -> JsonObject): JsonObject? {
        val l = list(name)
        val i = l.indexOfFirst { it.str("id") == id }
        if (i < 0) return null
        l[i] = change(l[i])
        return l[i]
    }

    /** Next numeric id of a list whose ids are numbers (messages). */
    fun nextId(name: String): Long = (list(name).mapNotNull { it.long("id") }.maxOrNull() ?: 0L) + 1

    fun accountName(id: String?): String? = id?.let { find("accounts", it)?.str("name") }

    companion object {
        fun load(file: File): Store = Store(Json.parseToJsonElement(file.readText()) as JsonObject)
    }
}
