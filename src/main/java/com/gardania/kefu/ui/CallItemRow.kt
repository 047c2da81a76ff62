/*
 * Renders one call-history entry as a row: a tinted icon tile, a weighted text column with the
 * contact and a dot-joined summary, and a trailing Pill. The icon and pill label check missedBy
 * before direction, kind or status. The tile tint follows missedBy alone, and the pill color
 * follows status alone.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.CallItem
import com.gardania.kefu.data.Lang

/** 一行通话记录:方向图标、联系人、摘要与状态标签。 */
@Composable
internal fun CallItemRow(c: CallItem) {
    // Any non-null missedBy tints the tile as missed, including values other than the "agent" and
    // "customer" that the icon and labels check.
    val missed = c.missedBy != null
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // First match wins: direction "in" with kind "audio" yields the arrow, since kind is
        // checked only when direction is neither "in" nor "out".
        val icon = when {
            c.missedBy == "agent" -> "↙"
            c.missedBy == "customer" -> "↗"
            c.direction == "in" -> "↙"
            c.direction == "out" -> "↗"
            c.kind == "audio" -> "🎧"
            else -> "📹"
        }
        Box(
            Modifier
                .size(40.dp)
                .background(
                    if (missed) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(icon, color = if (missed) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary, fontSize = 16.sp)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column the width left after the tile and pill, keeping the pill at
        // the row's end.
        Column(Modifier.weight(1f)) {
            Text(c.contact ?: Lang.t("客户"), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(2.dp))
            // listOfNotNull drops absent parts before joining, and zero talkS and a blank
            // tenantName are left out. An unmissed call with talkS 35 and no tenant shows the
            // relative time, then the talk-time text.
            val sub = listOfNotNull(
                relTime(c.startedAt),
                if (c.talkS > 0) Lang.t("通话 {0} 秒", c.talkS) else null,
                when (c.missedBy) {
                    "agent" -> Lang.t("我方未接")
                    "customer" -> Lang.t("对方未接")
                    else -> null
                },
                c.tenantName?.takeIf { it.isNotBlank() },
            ).joinToString(" · ")
            Text(sub, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // A status with no branch here, such as "missed" or "ended", appears as its raw string.
        val label = when {
            c.missedBy == "agent" -> Lang.t("我方未接")
            c.missedBy == "customer" -> Lang.t("对方未接")
            c.status == "terminated" -> Lang.t("已结束")
            c.status == "ringing" -> Lang.t("呼叫中")
            c.status == "accepted" || c.status == "active" -> Lang.t("通话中")
            c.status == "rejected" -> Lang.t("已拒接")
            c.status == "failed" -> Lang.t("呼叫失败")
            else -> c.status
        }
        // A call with missedBy "agent" and status "terminated" therefore shows the agent-missed
        // label on the terminated color.
        val bg = when (c.status) {
            "failed", "missed", "rejected" -> Color(0xFFEF4444); "accepted", "active" -> Color(0xFFF59E0B); "ringing" -> Color(0xFFF59E0B); "terminated", "ended" -> Color(0xFF16A34A); else -> Color(0xFF9CA3AF)
        }
        Pill(label, bg)
    }
}
