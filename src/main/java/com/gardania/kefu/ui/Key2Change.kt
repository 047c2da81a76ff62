/*
 * Text-change callback that stores each new string in the shared key2 state.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class Key2Change(private val fKey2: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { fKey2.value = it } }
