/*
 * Callback that writes each string it receives into newBodyState, unchanged.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NewBodySetter(private val newBodyState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { newBodyState.value = it }
}
