/*
 * Renders the push notification toggle, seeded from PushManager. Each change is saved at once.
 * Turning it on without notification permission also starts a permission request.
 */
package com.gardania.kefu.ui

import android.app.Activity
import android.content.Context
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.gardania.kefu.push.NotifPermission
import com.gardania.kefu.push.PushManager

@Composable
internal fun PushSwitch(ctx: Context) {
    // remember keeps the local value across recompositions, so PushManager is read only when first
    // composed.
    var on by remember { mutableStateOf(PushManager.enabled(ctx)) }
    Switch(
        checked = on,
        onCheckedChange = { v ->
            on = v
            PushManager.setEnabled(ctx, v)
            if (v && !NotifPermission.granted(ctx)) {   // 开启时弹系统授权
                // Requesting permission needs an Activity, so other contexts fall back to opening
                // settings.
                val activity = ctx as? Activity
                if (activity != null) {
                    NotifPermission.ensure(activity)
                } else {
                    NotifPermission.openSettings(ctx)
                }
            }
        },
    )
}
