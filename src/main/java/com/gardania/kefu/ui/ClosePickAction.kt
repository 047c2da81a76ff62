/*
 * No-argument callback that sets the shared pick-open flag back to false.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class ClosePickAction(private val pickOpen: MutableState<Boolean>) : () -> Unit { override fun invoke() { pickOpen.value = false } }
