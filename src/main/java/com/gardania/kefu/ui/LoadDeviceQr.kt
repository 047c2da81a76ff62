package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

// 拉取设备登录二维码，后端没给时报错
private suspend fun loadDeviceQr(ctx: Context, did: String, qr: MutableState<String?>, err: MutableState<String?>) {
    try {
        // A null result is still written to qr, clearing any earlier code, and is then reported as
        // an error.
        val d = Api.deviceQr(ctx, did); qr.value = d
        if (qr.value == null) err.value = Lang.t("后端没有返回二维码")
    } catch (e: Exception) { err.value = e.message }
}
