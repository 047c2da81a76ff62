package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/**
 * Only ever sets the flag to true; createDeviceAndShowQr clears it.
 */
internal class DevicesScreenShowNewAction(private val _showNew: MutableState<Boolean>) : () -> Unit { override fun invoke() { _showNew.value = true } }
