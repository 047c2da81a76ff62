/*
 * Logs one device out through the backend and reports the outcome to the UI.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

// 让设备退出登录
private suspend fun logoutDevice(ctx: Context, did: String, note: MutableState<String>, err: MutableState<String?>) {
    // A failure leaves note unchanged and puts the message in err.
    try { Api.deviceLogout(ctx, did); note.value = Lang.t("已退出登录") } catch (e: Exception) { err.value = e.message }
}
