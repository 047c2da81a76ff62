package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.ChItem

/** Shows the QR dialog for this channel. */
internal class OmniQrOpenAction(
    private val item: ChItem,
    private val qrOf: MutableState<ChItem?>,
) : () -> Unit {
    override fun invoke() {
        // Stores the whole item, not just its id, as the dialog's subject.
        qrOf.value = item
    }
}
