/*
 * Click callback for a stage option. When that stage is not already active, it sends it through
 * patch as a stage update with a saved message.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Lang

import kotlinx.coroutines.CoroutineScope

internal class StageChangeAction(
    private val on: Boolean,
    private val k: String,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val ctx: Context,
    private val contactId: String,
    private val toast: MutableState<String>,
    private val tick: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // When on is true nothing is sent, so picking the current stage again does nothing. For
        // example, k = lead gives {"stage":"lead"}.
        if (!on) patch(
            scope, busy, ctx, contactId, toast, tick,
            "{\"stage\":\"" + k + "\"}",
            Lang.t("已保存")
        )
    }
}
