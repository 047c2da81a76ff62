package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

// 保存设备出口 IP
private suspend fun saveDeviceProxy(
    ctx: Context, did: String, proxy: MutableState<String?>,
    note: MutableState<String>, err: MutableState<String?>,
) {
    // proxy.value is read once here; null is sent as an empty string.
    try { Api.setDeviceProxy(ctx, did, proxy.value.orEmpty()); note.value = Lang.t("出口 IP 已保存") } catch (e: Exception) { err.value = e.message }
}
