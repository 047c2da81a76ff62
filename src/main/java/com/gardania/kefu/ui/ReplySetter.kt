/*
 * Callback that writes each string it receives into replyState, unchanged.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ReplySetter(private val replyState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { replyState.value = it }
}
