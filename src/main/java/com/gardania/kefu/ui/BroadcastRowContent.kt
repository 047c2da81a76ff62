/*
 * Renders one broadcast as a compact row: a single-line name beside a status pill, then a line of
 * send counts. Everything shown is read from the Broadcast passed in, and the row keeps no state
 * of its own.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Broadcast
import com.gardania.kefu.data.Lang

@Composable
internal fun BroadcastRow(b: Broadcast) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 11.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank name, empty or whitespace only, falls back to a placeholder text. weight(1f)
            // lets the name take the width the pill leaves, and long names are cut to one line
            // with an ellipsis.
            Text(b.name.ifBlank { Lang.t("未命名任务") }, Modifier.weight(1f),
                fontSize = 14.5.sp, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
            // Four known status values get fixed labels, and any other value is shown as the raw
            // status string. Only "done" and "running" get their own colors, so "scheduled",
            // "draft" and unknown statuses share the fallback color.
            Pill(when (b.status) {
                "scheduled" -> Lang.t("待发送")
                "draft" -> Lang.t("草稿")
                "running" -> Lang.t("进行中")
                "done" -> Lang.t("已完成")
                else -> b.status
            }, color = when (b.status) {
                "done" -> Color(0xFF16A34A)
                "running" -> Color(0xFF4F7CFF)
                else -> Color(0xFF9CA3AF)
            })
        }
        Spacer(Modifier.height(4.dp))
        val stat = buildString {
            append(Lang.t("发送 {0} / {1}", b.sent, b.total))
            // The failure part is added only when failed is above zero: sent 8, total 10, failed 0
            // shows just the first part, while failed 2 adds the second.
            if (b.failed > 0) append(Lang.t(" · 失败 {0}", b.failed))
        }
        Text(stat, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
    }
}
