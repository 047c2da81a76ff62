/*
 * Marks notifications read on a coroutine and then increments tick to trigger a reload. busy is
 * set before the launch and cleared in finally, so it is reset whether the call succeeds or fails.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarkNotificationsReadAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val ctx: Context,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        setBusy(busy, true)
        scope.launch {
            try {
                // 把通知标记为已读，然后刷新。
                Api.markNotificationsRead(ctx)
                setTick(tick, tickOf(tick) + 1)
            } catch (e: Exception) {
                // A failure leaves tick unchanged and reports the message, or a localized
                // fallback, through err.
                setError(err, e.message ?: Lang.t("操作失败"))
            } finally {
                setBusy(busy, false)
            }
        }
    }
}
