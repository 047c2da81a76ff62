/*
 * No-argument callback that sets the shared pick-open flag to true.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class OpenPickAction(private val pickOpen: MutableState<Boolean>) : () -> Unit { override fun invoke() { pickOpen.value = true } }
