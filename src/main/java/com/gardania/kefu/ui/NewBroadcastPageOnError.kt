/*
 * Runs when a broadcast finishes: it clears busy on every call, and a non-null message replaces
 * err while null keeps it.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewBroadcastPageOnError(
    private val busy: MutableState<Boolean>,
    private val err: MutableState<String>,
) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        busy.value = false
        if (msg != null) err.value = msg
    }
}
