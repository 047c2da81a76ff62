package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/**
 * Only ever sets the flag to true; createDeviceAndShowQr clears it.
 */
internal class DevicesScreenShowNewAction(private val showNew: MutableState<Boolean>) : () -> Unit { override fun invoke() { showNew.value = true } }
