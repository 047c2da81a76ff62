/*
 * Fetches one hook's delivery history into the given state; callers set that state to null
 * beforehand, so null reads as loading.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.MyHook
import com.gardania.kefu.data.MyHookDelivery

// 加载投递历史
internal suspend fun loadHookDeliveries(
    ctx: Context,
    hook: MyHook,
    delivState: MutableState<List<MyHookDelivery>?>,
    errState: MutableState<String>,
) {
    try {
        delivState.value = Api.myHookDeliveries(ctx, hook.id).items
    } catch (e: Exception) {
        errState.value = e.message ?: Lang.t("加载失败")
        // An empty list still ends the loading state, even when the fetch fails.
        delivState.value = emptyList()
    }
}
