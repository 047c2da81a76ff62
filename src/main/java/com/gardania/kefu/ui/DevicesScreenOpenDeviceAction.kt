/*
 * Binds one Device to onOpen so it can run as a no-argument action.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Device

internal class DevicesScreenOpenDeviceAction(private val onOpen: (Device) -> Unit, private val d: Device) : () -> Unit { override fun invoke() { onOpen(d) } }
