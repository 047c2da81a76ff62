/*
 * Launches a coroutine that fetches a device's state as JSON and writes a status label into
 * stateText, or the exception message into err on failure.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class QrDialogStateLauncher(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val did: String,
    private val stateText: MutableState<String>,
    private val err: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            try {
                val j = JSONObject(Api.deviceState(ctx, did))
                // A true online flag shows one fixed label; otherwise the JSON text field is used,
                // or a default label when that field is absent.
                stateText.value =
                    if (j.optBoolean("online")) Lang.t("✅ 已登录") else j.optString("text", Lang.t("未登录"))
            } catch (e: Exception) {
                err.value = e.message
            }
        }
    }

}
