/*
 * Asks the backend to start syncing one device's message history and reports the result to the UI.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

// 让后端开始同步设备历史消息
private suspend fun syncDeviceHistory(
    ctx: Context, did: String,
    note: MutableState<String>, err: MutableState<String?>,
) {
    // Any exception thrown here puts its message in err.
    try { Api.syncHistory(ctx, did); note.value = Lang.t("已开始同步") } catch (e: Exception) { err.value = e.message }
}
