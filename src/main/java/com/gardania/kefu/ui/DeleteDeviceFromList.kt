/*
 * Deletes one device through the backend and reports the outcome to the UI.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

// 删除设备
private suspend fun deleteDeviceFromList(
    ctx: Context, did: String,
    note: MutableState<String>, err: MutableState<String?>,
) {
    // note changes only if the call returns; otherwise err gets the exception message.
    try { Api.deleteDevice(ctx, did); note.value = Lang.t("已删除，返回列表") } catch (e: Exception) { err.value = e.message }
}
