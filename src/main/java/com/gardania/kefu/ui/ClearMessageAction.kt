/*
 * Clears the shared message state by setting it to an empty string when invoked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/**
 * 清空消息回调
 */
internal class ClearMessageAction(
    val message: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        message.value = ""
    }
}
