/*
 * Builds the row for one position of a lazy list: the item at that index becomes a DeviceRow whose
 * three callbacks are small action objects sharing this class's open callback, QR state, coroutine
 * scope, context and tick counter.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Device
import kotlinx.coroutines.CoroutineScope

// Item content for the devices LazyColumn: one DeviceRow per device.
internal class DevicesItemContent(
    private val items: List<Device>,
    private val onOpen: (Device) -> Unit,
    private val qrFor: MutableState<Pair<String, String>?>,
    private val coroutineScope: CoroutineScope,
    private val ctx: Context,
    private val tick: MutableState<Int>,
) {

    @Composable
    operator fun invoke(scopeIn: LazyItemScope, index: Int) {
        // The index must lie within items, because an index past the end throws.
        val d = items[index]
        DeviceRow(
            device = d,
            onOpen = DevicesScreenOpenDeviceAction(onOpen, d),
            onShowQR = DevicesScreenQrAction(d, qrFor),
            onCheckState = DevicesScreenRefreshAction(coroutineScope, ctx, d, tick),
        )
    }

}
