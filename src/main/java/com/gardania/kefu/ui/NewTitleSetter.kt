/*
 * Callback that writes each string it receives into newTitleState, unchanged.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NewTitleSetter(private val newTitleState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { newTitleState.value = it }
}
