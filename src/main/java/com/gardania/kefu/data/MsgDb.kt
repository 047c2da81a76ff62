/*
 * Caches each conversation's message list as one JSON file: save encodes the whole list and
 * overwrites the file, and load decodes it back. Save does not catch I/O errors.
 */
package com.gardania.kefu.data

import android.content.Context
import java.io.File
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 消息本地缓存：每个会话一份 JSON（files/msgs/<cid>.json），打开聊天时先铺缓存再拉网络。
 * A missing or unreadable file loads as an empty list.
 */
object MsgDb {
    /**
     * ignoreUnknownKeys lets a file that holds fields Msg lacks still decode, instead of falling
     * back to an empty list.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private fun file(ctx: Context, cid: String): File = File(File(ctx.filesDir, "msgs"), "$cid.json")

    fun save(ctx: Context, cid: String, msgs: List<Msg>) {
        val f = file(ctx, cid)
        f.parentFile?.mkdirs()
        f.writeText(json.encodeToString(msgs))
    }

    fun load(ctx: Context, cid: String): List<Msg> =
        runCatching { json.decodeFromString<List<Msg>>(file(ctx, cid).readText()) }.getOrDefault(emptyList())
}
