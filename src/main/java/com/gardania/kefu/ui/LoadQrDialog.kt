package com.gardania.kefu.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Fetches the device's login code (the "qr_code" of GET /api/devices/{id}), draws it into qrBmp
 * (null for a blank code) and then asks for the login state. A failure goes to err.
 */
internal fun loadQrDialog(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    err: MutableState<String?>,
    ctx: Context,
    did: String,
    code: MutableState<String>,
    qrBmp: MutableState<Bitmap?>,
    stateText: MutableState<String>,
) {
    scope.launch {
        loading.value = true
        err.value = null
        try {
            code.value = JSONObject(Api.deviceQr(ctx, did)).optString("qr_code")
            qrBmp.value = withContext(Dispatchers.Default) { qrBitmap(code.value) }
            QrDialogStateLauncher(scope, ctx, did, stateText, err).invoke()
        } catch (e: Exception) {
            err.value = e.message
        } finally {
            loading.value = false
        }
    }
}
