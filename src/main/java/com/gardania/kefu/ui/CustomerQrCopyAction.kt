package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/** Copy callback for the customer QR dialog: hands the current link to onCopy. */
internal class CustomerQrCopyAction(
    private val onCopy: (String) -> Unit,
    private val link: MutableState<String>,
) : () -> Unit {
    /**
     * Reads link.value at click time, so the copied link is the one current then, not at
     * construction.
     */
    override fun invoke() {
        onCopy(link.value)
    }
}
