/*
 * Each call increments tick, changing the state so that Compose readers recompose.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class DevicesScreenBumpTickAction(private val tick: MutableState<Int>) : () -> Unit { override fun invoke() { tick.value++ } }
