/*
 * Draws one webhook subscription row for a lazy list, looked up by index in subs. The row shows
 * the app name with an enabled or disabled label, then the URL on one line, then the tenant and
 * failure count, then any last error, with a thin divider underneath. Muted text uses the dim
 * color given at construction.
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
import com.gardania.kefu.data.DevWebhookSub
import com.gardania.kefu.data.Lang

internal class SubListItemContent(
    private val subs: List<DevWebhookSub>,
    private val dim: Color
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie within subs, or this lookup throws.
        val sub = subs[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the name all the width the status label leaves; a blank name
                // shows a dash.
                Text(
                    sub.appName.ifBlank { "—" },
                    fontWeight = FontWeight.Medium,
                    fontSize = 13.5.sp,
                    modifier = Modifier.weight(1f)
                )
                // Active subscriptions use the theme primary color and inactive ones the dim
                // color.
                Text(
                    if (sub.active) Lang.t("启用") else Lang.t("已停用"),
                    color = if (sub.active) MaterialTheme.colorScheme.primary else dim,
                    fontSize = 11.sp
                )
            }
            Spacer(Modifier.height(2.dp))
            Text(
                sub.url,
                color = dim,
                fontSize = 10.5.sp,
                maxLines = 1
            )
            Spacer(Modifier.height(2.dp))
            // For example, tenant "A" with 3 failures reads as "A · " followed by the translated
            // label and then "3".
            Text(
                "${sub.tenantName.ifBlank { "—" }} · ${Lang.t("失败次数")} ${sub.failureCount}",
                color = dim,
                fontSize = 10.5.sp
            )
            // Only a non-blank last error is shown, cut to 100 characters
            sub.lastError?.takeIf { it.isNotBlank() }?.let {
                Text(
                    it.take(100),
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 10.5.sp
                )
            }
        }
        // The divider sits outside the padded Column and is inset 16dp so it lines up with the
        // text.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
        )
    }
}
