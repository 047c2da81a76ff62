/*
 * Renders one row of the pending-sends list by index: it looks up the PendingSend in the captured
 * list and shows it as a PendingBubble, building retry and dismiss callbacks for that item. The
 * coroutine scope, context, conversation id, handler and reload counter are only passed through to
 * RetryPendingAction.
 */
package com.gardania.kefu.ui

import android.content.Context
import android.os.Handler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Item content lambda for the pending items list: renders each pending send as a PendingBubble.
internal class PendingItemContent(
    private val items: List<PendingSend>,
    private val scope: CoroutineScope,
    private val pendings: MutableState<List<PendingSend>>,
    private val ctx: Context,
    private val cid: String,
    private val mainHandler: Handler,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val p = items[index]
        // this.scope is required because the parameter named scope is the LazyItemScope, which
        // shadows the CoroutineScope field.
        PendingBubble(p,
            onRetry = RetryPendingAction(this.scope, pendings, p, ctx, cid, mainHandler, reloadKey)::invoke,
            onDismiss = RemovePendingAction(pendings, p)::invoke,
        )
    }
}
