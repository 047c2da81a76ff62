/*
 * Starts a TranslateJob for one message in the given scope, so the tap handler returns at once and
 * the result lands later in localTr or err.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Msg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TranslateAction(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val cid: String,
    private val m: Msg,
    private val localTr: MutableState<Map<Long, String>>,
    private val err: MutableState<String>,
) {
    operator fun invoke() {
        scope.launch {
            TranslateJob(ctx, cid, m, localTr, err)()
        }
    }
}
