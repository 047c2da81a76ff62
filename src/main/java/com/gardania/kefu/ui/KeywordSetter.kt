/*
 * Callback that writes each string it receives into kwTextState.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class KeywordSetter(private val kwTextState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { kwTextState.value = it }
}
