/*
 * A Device action that ignores its argument and does nothing.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Device

internal object DevicesScreenDeviceAction : (Device) -> Unit { override fun invoke(d: Device) {} }
