/*
 * Shows a Material 3 alert dialog that offers an app update, built only from the caller's
 * AppVersion and an integer progress. The caller owns the state: it passes a negative progress
 * while idle, then raises it through 0..100 as the download runs, and each recomposition redraws
 * the dialog in its downloading form. The dialog never changes progress itself. Every visible
 * string goes through Lang.t, with values filled into positional {0} slots.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.AppVersion
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Updater

/**
 * 全局更新弹窗。
 *
 * 顺序：
 *  1. 「立即更新」按钮 → 直接调用 onUpdate；
 *  2. 始终展示版本信息、更新日志和安装包大小；
 *  3. progress ≥ 0：切换为「正在下载」状态，按钮替换为「下载中」指示，进度由 LinearProgressIndicator 呈现。
 *
 * 强制更新或下载中时不显示「稍后再说」（dismissButton = null），自身 dismiss 也被拦截。
 */
@Composable
fun UpdateDialog(
    version: AppVersion,
    progress: Int,
    onUpdate: () -> Unit,
    onLater: () -> Unit,
) {
    // Any negative value means idle, so -1 shows the update button; 0 already counts as
    // downloading and shows an empty bar.
    val downloading = progress >= 0

    // The dialog stays on screen until the caller removes it; a blocked request simply does
    // nothing.
    AlertDialog(
        onDismissRequest = { if (!version.force && !downloading) onLater() },
        title = {
            Column {
                Text(
                    Lang.t("发现新版本 {0}", version.versionName),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(3.dp))
                // The installed version name is read from Updater each time the title recomposes.
                Text(
                    Lang.t("当前版本 {0}", Updater.currentName()),
                    fontSize = 11.5.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        text = {
            Column {
                // Blank notes skip both the text and its spacer, so the size line moves up to the
                // top.
                if (version.notes.isNotBlank()) {
                    Text(
                        version.notes,
                        fontSize = 13.sp,
                        lineHeight = 20.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Spacer(Modifier.height(10.dp))
                }
                if (version.size > 0) {
                    // Divides by 1024 twice, so the figure is in units of 1,048,576 bytes.
                    val mb = version.size / 1024 / 1024
                    Text(
                        Lang.t("安装包 {0} MB", mb),
                        fontSize = 11.5.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                if (downloading) {
                    Spacer(Modifier.height(14.dp))
                    // Scales percent to the 0..1 range, so 37 becomes 0.37.
                    LinearProgressIndicator(
                        progress = { progress / 100f },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(6.dp))
                    // From 100 on, the text switches to the installer message, but the confirm
                    // slot keeps its spinner because downloading is still true.
                    Text(
                        if (progress >= 100) Lang.t("下载完成，正在打开安装器…")
                        else Lang.t("正在下载 {0}%", progress),
                        fontSize = 11.5.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        },
        confirmButton = {
            if (downloading) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.size(8.dp))
                    Text(Lang.t("下载中"), fontSize = 13.sp)
                }
            } else {
                TextButton(onClick = onUpdate) {
                    Text(Lang.t("立即更新"), style = MaterialTheme.typography.labelMedium)
                }
            }
        },
        dismissButton = if (version.force || downloading) null else ({
            TextButton(onClick = onLater) {
                Text(Lang.t("稍后再说"), style = MaterialTheme.typography.labelMedium)
            }
        }),
        shape = RoundedCornerShape(18.dp),
    )
}
