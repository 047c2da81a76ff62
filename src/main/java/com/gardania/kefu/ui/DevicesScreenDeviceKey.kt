/*
 * Returns a Device's id, typed as Any, for each device.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Device

private object DevicesScreenDeviceKey : (Device) -> Any { override fun invoke(d: Device): Any = d.id }
