/*
 * Retries a pending send by first marking its entries as in progress again and then starting the
 * upload job in the given scope.
 */
package com.gardania.kefu.ui

import android.content.Context
import android.os.Handler

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RetryPendingAction(
    private val scope: CoroutineScope,
    private val pendings: MutableState<List<PendingSend>>,
    private val send: PendingSend,
    private val ctx: Context,
    private val cid: String,
    private val mainHandler: Handler,
    private val reloadKey: MutableState<Int>,
) {
    operator fun invoke() {
        // The reset runs synchronously, before the coroutine starts, so the UI sees progress 0 and
        // failed false at once.
        pendings.value = pendings.value.map {
            if (it.key == send.key) it.copy(progress = 0f, failed = false) else it
        }
        scope.launch {
            RetryPendingJob(send, ctx, cid, mainHandler, pendings, reloadKey)()
        }
    }
}
