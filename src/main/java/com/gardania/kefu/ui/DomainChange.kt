/*
 * Text-change callback that stores each new string in the shared domain state.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class DomainChange(private val fDomain: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { fDomain.value = it } }
