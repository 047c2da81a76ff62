/*
 * Callable object that resets the shared quick-reply delete target to null when invoked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.QuickReply

internal class QuickReplyClearDelTarget(
    private val delTarget: MutableState<QuickReply?>
) : () -> Unit {
    override fun invoke() {
        delTarget.value = null
    }
}
