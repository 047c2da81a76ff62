/*
 * Renders one row of a lazy channel list by indexing into the items and handing ChRow the item, a
 * busy flag and two callbacks. The busy id, message, tick and QR target states live in the caller,
 * so every row shares them. A row counts as busy only while the busy state equals its id.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
    val qrOf: MutableState<ChItem?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        val isBusy = busy.value == item.id
        // The this.scope field is the CoroutineScope, because the scope parameter is a
        // LazyItemScope.
        val testAction = OmniChannelRunAction(page, item, this.scope, message, busy, context, tick)
        // Rebuilt only when the item changes, so ChRow otherwise receives the same instance.
        val rememberedQrAction = remember(item) { OmniQrOpenAction(item, qrOf) }
        ChRow(
            item, isBusy, true, item.qrCustomer,
            testAction,
            rememberedQrAction,
        )
    }
}
