/*
 * Raises the library tick by one, so any composable reading it recomposes.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal fun incrementTick(libTick: MutableState<Int>) { libTick.value = libTick.value + 1 }
