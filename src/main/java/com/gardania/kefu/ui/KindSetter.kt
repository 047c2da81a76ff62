/*
 * Callback that writes each string it receives into kindState.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class KindSetter(private val kindState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { kindState.value = it }
}
