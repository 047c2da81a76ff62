/*
 * Keeps an on/off push switch in private shared preferences, on by default, and drives PushService
 * and PushNotifier from it. Enabling the switch or logging in goes through startIfNeeded, which
 * fetches the provider name off the main thread, starts the service on the main thread, and for
 * providers other than "ws" reports ANDROID_ID with device and OS details. Logout stops the
 * service, clears notifications and revokes a given token in the background.
 */
package com.gardania.kefu.push

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.gardania.kefu.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PushManager {
    private const val PREFS = "push_prefs"
    private const val KEY_ON = "enabled"

    fun enabled(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ON, true)

    fun setEnabled(ctx: Context, on: Boolean) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ON, on).apply()
        if (on) startIfNeeded(ctx) else PushService.stop(ctx)
    }

    /** 登录成功后调用，推送开关打开时按服务端配置启动推送服务并上报 token。*/
    fun onLogin(ctx: Context) {
        if (enabled(ctx)) startIfNeeded(ctx)
    }

    /** 退出登录时调用：停推送服务、清通知，并撤销推送 token。*/
    fun onLogout(ctx: Context, token: String? = null) {
        PushService.stop(ctx)
        PushNotifier.clearAll(ctx)
        // Revocation runs fire-and-forget on IO with errors swallowed, so logout never waits on or
        // fails from the network.
        if (token != null) CoroutineScope(Dispatchers.IO).launch {
            runCatching { Api.dropPushToken(ctx, token) }
        }
    }

    fun startIfNeeded(ctx: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            // A failed config request or a null provider both yield "ws", so the service still
            // starts.
            val provider = runCatching { Api.pushConfig(ctx).provider }.getOrNull() ?: "ws"
            withContext(Dispatchers.Main) {
                // The switch is read again after the network call, so turning it off during the
                // fetch stops the service from starting.
                if (!enabled(ctx)) return@withContext
                PushService.start(ctx, provider)
            }
            // 非 ws 档位：以设备 ANDROID_ID 作为 token 上报服务端（开关仍开着时）
            if (provider != "ws" && enabled(ctx)) runCatching {
                val andId = Settings.Secure.getString(
                    ctx.contentResolver, Settings.Secure.ANDROID_ID)
                if (!andId.isNullOrBlank()) Api.savePushToken(ctx, provider, andId,
                    Build.BRAND + " " + Build.MODEL, "Android " + Build.VERSION.RELEASE)
            }
        }
    }

    fun isConnected(): Boolean = PushService.isConnected
}
