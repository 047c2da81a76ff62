/*
 * Wraps a reload of the QR dialog as a no-argument callback, passing its scope, device id and all
 * shared state holders unchanged to loadQrDialog on each call.
 */
package com.gardania.kefu.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class QrDialogReloadAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val err: MutableState<String?>,
    private val ctx: Context,
    private val did: String,
    private val code: MutableState<String>,
    private val qrBmp: MutableState<Bitmap?>,
    private val stateText: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        loadQrDialog(scope, loading, err, ctx, did, code, qrBmp, stateText)
    }

}
