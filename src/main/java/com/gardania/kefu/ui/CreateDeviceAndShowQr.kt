/*
 * Creates a device through Api.createDevice with the given proxy settings. It then closes the
 * new-device form, bumps tick, and either opens the QR view or posts a notice. An error message,
 * or null on success, goes to cb.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

import org.json.JSONObject

internal suspend fun createDeviceAndShowQr(ctx: Context, name: String, kind: String, pnidStr: String, token: String, px: ProxyInput, cb: (String?) -> Unit, showNew: MutableState<Boolean>, tick: MutableState<Int>, qrFor: MutableState<Pair<String, String>?>, notice: MutableState<String?>) {
    try {
        val raw = Api.createDevice(ctx, name, kind, pnidStr, token, px.host, px.port, px.user, px.pass, px.protocol, px.region)
        // A reply that is not JSON, or that has no id, yields an empty string, which leads to the
        // notice branch.
        val createdId = runCatching { JSONObject(raw).optString("id", "") }.getOrDefault("")
        showNew.value = false; tick.value++
        if (createdId.isNotBlank()) {
            qrFor.value = createdId to name
        } else {
            notice.value = Lang.t("已创建，请到列表点扫码登录")
        }
        cb(null)
    } catch (e: Exception) {
        cb(e.message ?: Lang.t("创建失败"))
    }
}
