/*
 * Callback that stores message m as the current quoting value.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Msg

internal class QuoteMessageAction(
    private val m: Msg,
    private val quoting: MutableState<Msg?>
) : () -> Unit {
    override fun invoke() {
        quoting.value = m
    }
}
