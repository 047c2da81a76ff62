/*
 * Ends a busy state and records any reported error text.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NewDevicePageErrorCallback(
    private val busy: MutableState<Boolean>,
    private val localErr: MutableState<String>,
) : (String?) -> Unit {

    override fun invoke(err: String?) {
        busy.value = false
        // A null error leaves the earlier message untouched.
        err?.let { localErr.value = it }
    }

}
