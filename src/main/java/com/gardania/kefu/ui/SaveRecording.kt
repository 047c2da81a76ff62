/*
 * Uploads recorded bytes with the short code and duration, then shows a toast for success or
 * network failure.
 */
package com.gardania.kefu.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

suspend fun saveRecording(
    ctx: Context,
    bytes: ByteArray,
    sec: Int,
    shortCodeState: MutableState<String>
) {
    // Any upload exception becomes null, which selects the failure message.
    val ok = runCatching {
        Api.uploadRecording(bytes, shortCodeState.value, sec, "audio")
    }.getOrNull()
    // The size is whole kilobytes by integer division, so 1500 bytes shows as 1.
    Toast.makeText(
        ctx,
        if (ok != null) Lang.t("已保存（{0}KB，{1}秒）", bytes.size / 1024, sec)
        else Lang.t("上传失败，请检查网络"),
        Toast.LENGTH_SHORT
    ).show()
}
