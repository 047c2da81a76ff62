/*
 * Asks the server to translate one message and records the outcome in shared state. A non-blank
 * translation goes into localTr under the message id, and any other outcome puts a message in err.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg

import org.json.JSONObject

internal class TranslateJob(
    private val ctx: Context,
    private val cid: String,
    private val m: Msg,
    private val localTr: MutableState<Map<Long, String>>,
    private val err: MutableState<String>,
) {
    suspend operator fun invoke() {
        try {
            val raw = Api.translateMessage(ctx, cid, m.id)
            val obj = JSONObject(raw)
            val tr = obj.optString("translated", "")
            if (tr.isNotBlank()) {
                // Adding the pair replaces any earlier entry, so {5="a"} plus (5 to "b") gives
                // {5="b"}.
                localTr.value = localTr.value + (m.id to tr)
            } else if (obj.optBoolean("same_lang", false)) {
                err.value = Lang.t("这条已经是客服语言，不需要翻译")
            } else {
                err.value = obj.optString("error", Lang.t("翻译失败"))
            }
        } catch (e: Exception) {
            // This branch is also reached when the reply is not valid JSON, because JSONObject
            // throws in that case.
            err.value = Lang.t("翻译失败：{0}", e.message ?: "")
        }
    }
}
