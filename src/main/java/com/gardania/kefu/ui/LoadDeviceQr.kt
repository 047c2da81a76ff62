package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

import org.json.JSONObject

// 拉取设备登录二维码，后端没给时报错
private suspend fun loadDeviceQr(ctx: Context, did: String, qr: MutableState<String?>, err: MutableState<String?>) {
    try {
        // A blank code is still written to qr (as null), clearing any earlier code, and is then
        // reported as an error.
        qr.value = JSONObject(Api.deviceQr(ctx, did)).optString("qr_code").ifBlank { null }
        if (qr.value == null) err.value = Lang.t("后端没有返回二维码")
    } catch (e: Exception) { err.value = e.message }
}
