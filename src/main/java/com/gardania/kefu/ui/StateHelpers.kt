package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// Accessors the pieces use for the screens' shared state.

fun setTick(tick: MutableState<Int>, v: Int) { tick.value = v }

fun tickOf(tick: MutableState<Int>): Int = tick.value

fun setBusy(busy: MutableState<Boolean>, v: Boolean) { busy.value = v }

fun isBusy(busy: MutableState<Boolean>): Boolean = busy.value
