/*
 * Callback that writes each string it receives into nameState.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NameSetter(private val nameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { nameState.value = it }
}
