/*
 * Handles a click on a hook card by opening or closing it. isOpen is fixed when the action is
 * built, so it reflects the card's state at that moment. Closing clears the open id and the
 * deliveries. Opening records the hook id, clears old deliveries and errors, then launches a fetch
 * in the given scope.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.MyHook
import com.gardania.kefu.data.MyHookDelivery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 点选 hook 卡片：切开/合（合上收起投递历史，展开按需拉一次）
internal class HookToggleAction(
    private val isOpen: Boolean,
    private val hook: MyHook,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val openIdState: MutableState<String?>,
    private val delivState : MutableState<List<MyHookDelivery>?>,
    private val errState: MutableState<String>,
    private val ctx: Context
) : () -> Unit {
    override fun invoke() {
        if (isOpen) {
            openIdState.value = null
            delivState.value = null
        } else {
            openIdState.value = hook.id
            // Set to null first so the list reads as loading until loadHookDeliveries writes a
            // result.
            delivState.value = null
            errState.value = ""
            scope.launch { loadHookDeliveries(ctx, hook, delivState, errState) }
        }
    }

}
