/*
 * Single activity that wraps its context with the saved language, starts push and asks for
 * notification permission when logged in, and stores any conversation id carried by a notification
 * intent in PushNav for the UI to pick up. It then hosts the Compose tree, whose remembered state
 * holds dark mode, a pending update and download progress. AppNav is drawn first and the update
 * dialog is layered above it.
 */
package com.gardania.kefu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.AppVersion
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.ThemePref
import com.gardania.kefu.data.Updater
import com.gardania.kefu.push.NotifPermission
import com.gardania.kefu.push.PushManager
import com.gardania.kefu.push.PushNav
import com.gardania.kefu.ui.UpdateDialog
import com.gardania.kefu.ui.theme.JdyTheme
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    override fun attachBaseContext(newBase: Context) {
        // 跟随用户语言设置的 Context 包装
        super.attachBaseContext(Lang.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        if (Api.loggedIn(applicationContext)) {
            // runCatching keeps a push setup failure from aborting onCreate before setContent
            // runs.
            runCatching { PushManager.onLogin(applicationContext) }      // 已登录 → 起推送
            // 已登录时申请通知权限
            NotifPermission.ensure(this)
        }

        // 通知点击深链 — 冷启动时拿 conv_id 暂存供 UI 消费
        intent?.getStringExtra("jdy_conv_id")?.let { PushNav.pendingConvId = it }

        setContent {
            // 初始夜间模式读取已保存的偏好
            var dark by remember { mutableStateOf(ThemePref.dark(applicationContext)) }
            var update by remember { mutableStateOf<AppVersion?>(null) }
            // Progress is -1 when idle or after a failed download, and 0 to 100 while downloading;
            // UpdateDialog receives this value as is.
            var dlProgress by remember { mutableIntStateOf(-1) }
            val scope = rememberCoroutineScope()

            // 启动检查更新；未登录跳过 hasUpdate 拉取
            LaunchedEffect(Unit) {
                // update stays null when logged out or when hasUpdate returns null, so no dialog
                // is composed.
                if (Api.loggedIn(applicationContext)) update = Updater.hasUpdate(applicationContext)
            }

            JdyTheme(dark = dark) {
                // startOnLogin is read again on each recomposition, not fixed at creation.
                AppNav(
                    startOnLogin = !Api.loggedIn(applicationContext),
                    darkMode = dark,
                    onToggleTheme = {
                        dark = !dark
                        ThemePref.setDark(applicationContext, dark)
                    },
                )

                // 更新弹窗：叠在导航之上，确认后下载并拉起安装
                update?.let { v ->
                    UpdateDialog(
                        version = v,
                        progress = dlProgress,
                        onUpdate = {
                            scope.launch {
                                // Setting 0 before the suspend call lets the dialog show the
                                // download as started before the first progress callback.
                                dlProgress = 0
                                val file = Updater.download(applicationContext, v) { dlProgress = it }
                                // A null file resets progress to -1 but leaves update set, so the
                                // dialog stays open for another try.
                                if (file != null) {
                                    dlProgress = 100
                                    // Install errors are swallowed, so progress remains at 100.
                                    runCatching { Updater.install(applicationContext, file) }
                                } else dlProgress = -1
                            }
                        },
                        onLater = { update = null },
                    )
                }
            }
        }
    }

    /** Activity 复用时从新 Intent 取通知携带的会话 id */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Same extra as on cold start; it overwrites any id the UI has not yet consumed.
        intent.getStringExtra("jdy_conv_id")?.let { PushNav.pendingConvId = it }
    }

}
