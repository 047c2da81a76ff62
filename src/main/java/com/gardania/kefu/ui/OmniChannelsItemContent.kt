package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.gardania.kefu.data.ChItem
import com.gardania.kefu.data.ChPage
import kotlinx.coroutines.CoroutineScope

/**
 * 渠道列表项包装
 */
class OmniChannelsItemContent(
    val items: List<ChItem>,
    val busy: MutableState<String>,
    val page: ChPage,
    val scope: CoroutineScope,
    val message: MutableState<String>,
    val context: Context,
    val tick: MutableIntState,
    val qrOf: MutableState<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        // 参数变化标记：未变化时跳过重组
        var dirty = if ((p4 and 6) == 0) (if (p3.changed(p1)) 4 else 2) or p4 else p4
        if ((p4 and 0x30) == 0) {
            dirty = dirty or if (p3.changed(p2)) 32 else 16
        }
        // Recomposition is skipped only when the masked flags show an unchanged index and the
        // composer allows skipping.
        if ((dirty and 0x93) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            val i = p2
            // Throws if the index lies outside items.
            val item = items[i]
            p3.startReplaceGroup(-307211213)
            val isBusy = busy.value == item.id
            val qrCustomer = item.qrCustomer
            // Built anew on every recomposition, unlike the remembered QR action below.
            val openAction = openChannelAction(page, item, scope, message, busy, context, tick)
            p3.startReplaceGroup(-841153417)
            val changed = p3.changed(item)
            var qrAction = p3.rememberedValue()
            // Rebuilt only when the item changes or nothing is remembered yet, so ChRow otherwise
            // receives the same instance.
            if (changed || qrAction === Composer.Empty) {
                qrAction = qrImageAction(item, qrOf)
                p3.updateRememberedValue(qrAction)
            }
            @Suppress("UNCHECKED_CAST")
            val rememberedQrAction = qrAction as () -> Unit
            p3.endReplaceGroup()
            ChRow(
                item, isBusy, true, qrCustomer,
                openAction,
                rememberedQrAction, p3, 0x180,
            )
            p3.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
