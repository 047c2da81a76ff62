/*
 * Each call launches refreshDeviceState for this device in scope. Invoke returns at once, and the
 * refresh stops if scope is cancelled.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DevicesScreenRefreshAction(private val scope: CoroutineScope, private val ctx: Context, private val d: Device, private val tick: MutableState<Int>) : () -> Unit { override fun invoke() { scope.launch { refreshDeviceState(ctx, d, tick) } } }
