/*
 * Draws one row of a lazy delivery list from the entry at the given index of the queue's recent
 * list. The row shows the event name beside a status label, then a line with time and attempt
 * count, an optional error line and a thin divider. The caller passes the dim color used for the
 * secondary text.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.DevWebhookQueue
import com.gardania.kefu.data.Lang

@Composable
internal fun LazyItemScope.DeliveryListItem(queue: DevWebhookQueue, dim: Color, index: Int) {
    // Throws if index is outside queue.recent, so the lazy list's item count has to match that
    // list.
    val d = queue.recent[index]
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 9.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the event name take the remaining width, which pushes the status
            // label to the right end.
            Text(
                d.event,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            // 回投结果用语义色：done 回落到 dim，failed 用 error 红
            Text(
                d.status.let { s ->
                    when (s) {
                        "done" -> Lang.t("已投递")
                        "failed" -> Lang.t("失败")
                        else -> Lang.t("待投递")
                    }
                },
                fontSize = 11.sp,
                color = if (d.status == "failed") MaterialTheme.colorScheme.error else dim,
            )
        }
        Spacer(Modifier.height(2.dp))
        // A timestamp shaped like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm after the replace
        // and take(16). A null time leaves only the separator and the attempt count.
        Text(
            (d.createdAt ?: "").replace("T", " ").take(16) + " · " + Lang.t("尝试 {0} 次", d.attempts),
            fontSize = 10.5.sp,
            color = dim,
        )
        // A null or blank error skips both the spacer and the error line.
        d.lastError?.takeIf { it.isNotBlank() }?.let { err ->
            Spacer(Modifier.height(2.dp))
            // Long error text is cut to 120 characters.
            Text(err.take(120), fontSize = 10.5.sp, color = MaterialTheme.colorScheme.error)
        }
        HorizontalDivider(
            modifier = Modifier.padding(top = 8.dp),
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f),
        )
    }
}
