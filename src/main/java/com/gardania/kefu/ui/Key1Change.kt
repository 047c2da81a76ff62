/*
 * Text-change callback that stores each new string in the shared key1 state.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class Key1Change(private val fKey1: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { fKey1.value = it } }
