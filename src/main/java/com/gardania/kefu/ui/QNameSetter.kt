/*
 * Writes text-field input straight into the shared queue-name state, without trimming it.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// 把输入写进组名。
internal class QNameSetter(private val qNameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { qNameState.value = it }
}
