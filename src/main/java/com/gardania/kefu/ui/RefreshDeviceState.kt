/*
 * Asks Api for the device's state, then bumps tick.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Device

internal suspend fun refreshDeviceState(ctx: Context, d: Device, tick: MutableState<Int>) {
    // runCatching drops both the result and any failure, so tick increments either way.
    runCatching { Api.deviceState(ctx, d.id) }
    tick.value++
}
