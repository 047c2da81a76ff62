/*
 * Wraps csatSubmitTask in a click handler that starts it in the given coroutine scope, so the
 * click returns at once.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun csatSubmitLauncher(scope: CoroutineScope, ctx: Context, cid: String, csatScore: MutableState<Int>, showCsat: MutableState<Boolean>, err: MutableState<String>): () -> Unit = {
    scope.launch { csatSubmitTask(ctx, cid, csatScore, showCsat, err) }
}
