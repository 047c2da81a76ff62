package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NewDevicePageErrorCallback(
    private val busy: MutableState<Boolean>,
    private val localErr: MutableState<String>,
) : (String?) -> Unit {

    /**
     * busy always clears; a null message keeps the previous error text.
     */
    override fun invoke(ok: String?) {
        busy.value = false
        ok?.let { localErr.value = it }
    }

}
