/*
 * Submits the new-ticket form on click: it sets busy, then in a coroutine on the given scope sends
 * the trimmed title and body with "normal" as the last argument through Api.createTicket. On
 * success it clears both fields, hides the form and increments the tick counter.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CreateTicketClick(
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val ctx: Context,
    private val newTitleState: MutableState<String>,
    private val newBodyState: MutableState<String>,
    private val showNewState: MutableState<Boolean>,
    private val tickState: MutableState<Int>,
    private val errState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        busyState.value = true
        scope.launch {
            try {
                Api.createTicket(
                    ctx,
                    newTitleState.value.trim(),
                    newBodyState.value.trim(),
                    "normal"
                )
                newTitleState.value = ""
                newBodyState.value = ""
                showNewState.value = false
                tickState.value = tickState.value + 1
            } catch (e: Exception) {
                // A null exception message falls back to the Lang.t text, which becomes errState.
                errState.value = e.message ?: Lang.t("创建失败")
            } finally {
                // Runs whether the call succeeded or threw, so busy never stays set.
                busyState.value = false
            }
        }
    }
}
