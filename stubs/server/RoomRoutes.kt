// Stand-in for the app's server, for tests and the local start: call rooms, in-call captions and call
// recordings. A call is a record of the list "calls" (the call log's rows) that also keeps its room:
// name, LiveKit url, the agent's and the customer's tokens (unsigned JWTs whose payload names the room,
// read by the LiveKit stand-in in stubs/livekit). Recordings go to the list "recordings".
// There is no speech recognition or machine translation here: see the asr and subtitle handlers.
package standin

import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.Locale
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonObject

fun roomRoutes(server: StandInServer): List<Route> = listOf(
    Route("POST", "/api/video/native") { c ->
        val cid = c.body.str("conversation_id")
        val conv = cid?.let { c.store.find("conversations", it) ?: throw HttpError(404, "会话不存在") }
        val calls = c.store.list("calls")
        val code = shortCode(calls.map { it.str("short_code") })
        val customerShort = shortCode(calls.map { it.str("customer_short") })
        val audioOnly = c.body.bool("audio_only")
        val room = "kefu-" + code.lowercase()
        val call = jo(
            "id" to "call-" + newToken().take(8),
            "kind" to if (audioOnly) "audio" else "video",
            "status" to "ongoing",
            "short_code" to code,
            "started_at" to now(),
            "contact" to conv?.str("display_name"),
            "direction" to "out",
            "answered" to false,
            "conversation_id" to cid,
            "agent_id" to c.userId,
            "room" to room,
            "url" to "ws" + server.baseUrl.removePrefix("http") + "/rtc",
            "token" to roomToken(c.userId, room),
            "customer_token" to roomToken("customer-$customerShort", room),
            "customer_short" to customerShort,
            "passive_cam" to !c.body.bool("camera", true),
        )
        calls.add(call)
        ok(
            "ok" to true, "url" to call.str("url"), "token" to call.str("token"), "room" to room,
            "short_code" to code, "kind" to call.str("kind"), "passive_cam" to call.bool("passive_cam"),
            "customer_short" to customerShort,
        )
    },

    Route("POST", "/api/calls/by-code/{code}/end") { c ->
        val call = c.store.list("calls").firstOrNull { it.str("short_code") == c.p("code") } ?: throw HttpError(404, "通话不存在")
        if (call.str("status") == "ongoing") c.store.update("calls", call.str("id")!!) {
            val secs = Duration.between(Instant.parse(it.str("started_at")), Instant.now()).seconds.toInt()
            it.with("status" to "ended", "ended_at" to now(), "duration_s" to secs, "end_reason" to (c.body.str("reason") ?: "hangup"))
        }
        ok("ok" to true)
    },

    // No speech recognition here: the "transcript" says how long the chunk is, and a chunk with no
    // sound in it (RMS level under 1% of full scale) gives no text, as silence would.
    Route("POST", "/api/room/asr", auth = false) { c ->
        ongoingCall(c)
        val wav = Base64.getDecoder().decode(c.body.str("audio").orEmpty())
        if (wav.size < 44) throw HttpError(400, "音频格式不对")
        val rate = le(wav, 24, 4)
        val channels = le(wav, 22, 2)
        val samples = (wav.size - 44) / 2
        var sum = 0.0
        for (i in 0 until samples) { val s = le(wav, 44 + i * 2, 2).toShort().toDouble(); sum += s * s }
        val rms = if (samples == 0) 0.0 else sqrt(sum / samples)
        val secs = samples.toDouble() / channels.coerceAtLeast(1) / rate.coerceAtLeast(1)
        ok("text" to if (rms < 327.0) "" else String.format(Locale.ROOT, "语音 %.1f 秒", secs))
    },

    // No machine translation here: the "translation" is the text tagged with its target language, for
    // the languages of the list "mt_languages"; for any other no translation comes back.
    Route("POST", "/api/room/subtitle", auth = false) { c ->
        ongoingCall(c)
        val text = c.body.str("text").orEmpty()
        val dst = c.body.str("dst").orEmpty()
        val translated = if (c.store.find("mt_languages", dst) != null) "[$dst] $text" else null
        ok("orig" to text, "translated" to translated)
    },

    // The app sends no session here: the room code names the call.
    Route("POST", "/api/recordings/upload", auth = false) { c ->
        val code = c.q("room_code")
        val call = c.store.list("calls").firstOrNull { it.str("short_code") == code } ?: throw HttpError(404, "房间已过期，请重新发起通话")
        val size = c.request.bodySize.toInt()
        if (size <= 44) throw HttpError(400, "录音为空")
        val rec = jo(
            "id" to "rec-" + newToken().take(8), "call_id" to call.str("id"), "room_code" to code,
            "kind" to (c.q("kind") ?: "audio"), "duration_sec" to (c.q("duration_sec")?.toIntOrNull() ?: 0),
            "size" to size, "created_at" to now(),
        )
        c.store.list("recordings").add(rec)
        ok("ok" to true, "id" to rec.str("id"), "size" to size)
    },
)

/** The ongoing call whose room token the request carries. */
private fun ongoingCall(c: Call): JsonObject {
    val token = c.body.str("room_token")
    return c.store.list("calls").firstOrNull { it.str("token") == token && it.str("status") == "ongoing" }
        ?: throw HttpError(404, "房间已过期，请重新发起通话")
}

private fun shortCode(taken: List<String?>): String {
    val letters = "ABCDEFGHJKMNPQRSTUVWXYZ23456789"
    while (true) {
        val code = (1..6).map { letters[(Math.random() * letters.length).toInt()] }.joinToString("")
        if (code !in taken) return code
    }
}

/** An unsigned JWT (the LiveKit stand-in reads "sub" and video.room from its payload). */
private fun roomToken(identity: String, room: String): String {
    val b64 = Base64.getUrlEncoder().withoutPadding()
    val head = b64.encodeToString(jo("alg" to "none", "typ" to "JWT").toString().toByteArray())
    val body = b64.encodeToString(jo("sub" to identity, "video" to jo("room" to room, "roomJoin" to true)).toString().toByteArray())
    return "$head.$body.stand-in"
}

/** Little-endian unsigned number of n bytes at off. */
private fun le(b: ByteArray, off: Int, n: Int): Int = (0 until n).sumOf { (b[off + it].toInt() and 0xff) shl (8 * it) }
