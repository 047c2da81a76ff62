/*
 * Replaces the whole set of agents assigned to a device on the backend, then copies it to local
 * state.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member

// 把整套坐席 id 发给后端，成功后更新本地已分配列表
private suspend fun updateDeviceAgents(
    ctx: Context, did: String, next: List<Member>,
    assigned: MutableState<List<Member>>,
    note: MutableState<String>, err: MutableState<String?>,
) {
    try {
        Api.setDeviceAgents(ctx, did, next.map { it.id })
        // This runs only after the backend call succeeds, so a failure keeps the old local list.
        assigned.value = next
        note.value = Lang.t("已更新")
    } catch (e: Exception) { err.value = e.message }
}
