package com.gardania.kefu.ui

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传一条待发送的媒体：读 send.uri 的字节，Api.uploadMedia 发到会话，进度经 mainHandler 按 key 写回。
 * Success drops the entry and bumps reloadKey (the chat reloads); a failure marks it failed with the
 * message, so its bubble offers retry and dismiss.
 */
suspend fun uploadPendingSend(
    ctx: Context,
    cid: String,
    mainHandler: Handler,
    pendings: MutableState<List<PendingSend>>,
    reloadKey: MutableState<Int>,
    send: PendingSend,
) {
    try {
        val bytes = withContext(Dispatchers.IO) {
            ctx.contentResolver.openInputStream(send.uri)?.use { it.readBytes() }
        } ?: throw IllegalStateException(Lang.t("读取失败：") + send.name)
        Api.uploadMedia(ctx, cid, bytes, send.mime, send.name, onProgress = { done, total ->
            val f = if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f
            mainHandler.post {
                pendings.value = pendings.value.map { if (it.key == send.key) it.copy(progress = f) else it }
            }
        })
        pendings.value = pendings.value.filterNot { it.key == send.key }
        reloadKey.value = reloadKey.value + 1
    } catch (e: Exception) {
        pendings.value = pendings.value.map {
            if (it.key == send.key) it.copy(failed = true, errorMsg = e.message ?: Lang.t("发送失败")) else it
        }
    }
}
