/*
 * Shows a full-screen feature page selected by a route string: a top bar with a back button and a
 * title, then the body screen for that route. The title and the body are each chosen by their own
 * when block over the same route keys, so a new route needs an entry in both. An unknown route
 * gets the fallback title and an empty body.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

// ════════════════════════════════════════════════════════════════════════════
// 通用功能页容器：标题栏 + 内容
// ════════════════════════════════════════════════════════════════════════════
@Composable
fun FeatureScreen(route: String, onBack: () -> Unit) {
    // Background comes before statusBarsPadding, so the background color also fills the status-bar
    // strip while the bar and body start below it.
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
        .statusBarsPadding()) {
        // Only the end gets padding because the IconButton at the start already has its own touch
        // area.
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface)
                .padding(end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Tapping back only calls onBack; leaving the page is up to the caller.
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // Each route maps to a Chinese key passed to Lang.t. For example, "quick" gives
            // Lang.t("快捷回复"), and any unlisted route falls to Lang.t("功能").
            val title = when (route) {
                "broadcast" -> Lang.t("群发任务")
                "perf" -> Lang.t("绩效报表")
                "calls" -> Lang.t("通话记录")
                "team" -> Lang.t("团队")
                "automation" -> Lang.t("自动化")
                "library" -> Lang.t("素材库")
                "quick" -> Lang.t("快捷回复")
                "omni" -> Lang.t("消息渠道")
                "ops" -> Lang.t("运营工具")
                "billing" -> Lang.t("账单")
                "tickets" -> Lang.t("工单")
                "storage" -> Lang.t("存储与备份")
                "devhooks" -> Lang.t("Webhook 投递")
                "myhooks" -> Lang.t("我的 Webhook")
                else -> Lang.t("功能")
            }
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        // This when has no else branch, so an unmatched route draws nothing under the title bar.
        when (route) {
            "broadcast" -> BroadcastScreen()
            "perf" -> PerfScreen()
            "calls" -> CallsScreen()
            "team" -> TeamScreen()
            "automation" -> AutomationScreen()
            "library" -> LibraryScreen()
            "quick" -> QuickReplyScreen()
            "omni" -> OmniChannelsScreen()
            "ops" -> OpsScreen()
            "billing" -> BillingScreen()
            "tickets" -> TicketScreen()
            "storage" -> StorageScreen()
            "devhooks" -> WebhookScreen()
            "myhooks" -> MyHooksScreen()
        }
    }
}
