/*
 * Sets qrFor to the device id and name, using a localized placeholder when the name is blank.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Device
import com.gardania.kefu.data.Lang

internal class DevicesScreenQrAction(private val d: Device, private val qrFor: MutableState<Pair<String, String>?>) : () -> Unit { override fun invoke() { qrFor.value = d.id to d.name.ifBlank { Lang.t("未命名号") } } }
