/*
 * Renders the row for items[index] inside a lazy list, calling ChRow with three false flags and
 * no-op test and QR callbacks.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.ChItem

internal class WhatsAppChannelItemContent(private val items: List<ChItem>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ChRow(item, false, false, false, ChRowTestNoOp, ChRowQrNoOp)
    }
}
