/*
 * Runnable that ends the call for the given code through Api.endCall and blocks its thread until
 * the suspend call returns.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope

import com.gardania.kefu.data.Api

import kotlinx.coroutines.runBlocking

internal class EndCallTask(private val scope: DisposableEffectScope, private val ctx: Context, private val code: String) : Runnable {
    /**
     * runCatching discards any exception, so run never passes one on to its caller.
     */
    override fun run() { runCatching { runBlocking { Api.endCall(ctx, code) } } }
}
