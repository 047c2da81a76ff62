// Stand-in for the LiveKit Android SDK (not part of the app; see README "Stand-ins"): a call room.
// There is no media server: rooms of this process that connect with the same url and the same room
// name (read from the token, a JWT whose payload holds "sub" and video.room) see each other, so each
// one's local tracks are the other's remote participant.
package io.livekit.android.room

import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.RemoteParticipant
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Room internal constructor() {
    private var key: String? = null
    private var identity = ""

    val localParticipant = LocalParticipant()

    /** The other participants of the same room, by identity. */
    val remoteParticipants: Map<String, RemoteParticipant>
        get() = key?.let { k -> others(k, this).associate { it.identity to RemoteParticipant(it.localParticipant) } } ?: emptyMap()

    suspend fun connect(url: String, token: String) {
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).jsonObject
        identity = claims["sub"]?.jsonPrimitive?.content.orEmpty()
        val k = url + "|" + claims.getValue("video").jsonObject.getValue("room").jsonPrimitive.content
        synchronized(rooms) { rooms.getOrPut(k) { mutableListOf() }.add(this) }
        key = k
    }

    fun disconnect() {
        key?.let { k -> synchronized(rooms) { rooms[k]?.remove(this) } }
        key = null
        localParticipant.unpublishAll()
    }

    fun release() = disconnect()

    private companion object {
        val rooms = mutableMapOf<String, MutableList<Room>>()

        fun others(k: String, me: Room): List<Room> = synchronized(rooms) { rooms[k].orEmpty().filter { it !== me } }
    }
}
