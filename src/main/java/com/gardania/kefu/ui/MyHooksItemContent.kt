/*
 * Renders one expandable card for a webhook entry (MyHook) in a lazy list. The card shows an
 * active marker, a name or shortened URL, the last status, the full URL, event labels and any
 * failure count. Below that, a delivery-history button can reveal the delivery records.
 * openIdState holds the single open id, so at most one card sharing it is expanded at a time.
 * delivState and dErrState are shared by every card and are read only by the expanded card. The
 * button hands all of this state to HookToggleAction as its click handler.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.MyHook
import com.gardania.kefu.data.MyHookDelivery

/**
 * One instance serves every row: the list calls invoke with each index, and the shared states
 * drive which card shows deliveries.
 */
class MyHooksItemContent(
    private val items: List<MyHook>,
    private val openIdState: androidx.compose.runtime.MutableState<String?>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val delivState: androidx.compose.runtime.MutableState<List<MyHookDelivery>?>,
    private val dErrState: androidx.compose.runtime.MutableState<String>,
    private val ctx: android.content.Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
    // index must lie within items, or the lookup throws.
    val h = items[index]
    // A null open id leaves every card collapsed.
    val expanded = openIdState.value == h.id
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(if (h.active) "●" else "○", color = if (h.active) Color(0xFF22C55E) else MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
            Spacer(Modifier.width(7.dp))
            Text(h.name ?: h.url.removePrefix("https://").take(28), modifier = Modifier.weight(1f), fontSize = 13.5.sp, fontWeight = FontWeight.Medium)
            // Inactive takes precedence over any last status, and an active hook with a null
            // lastStatus shows a separate fixed label.
            Text(if (!h.active) Lang.t("已暂停") else h.lastStatus?.let { "${Lang.t("最近")} $it" } ?: Lang.t("未投递"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
        }
        Spacer(Modifier.height(4.dp))
        Text(h.url, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
        Spacer(Modifier.height(6.dp))
        Text(h.events.joinToString(" · ", transform = ::hookEventLabel), color = MaterialTheme.colorScheme.primary, fontSize = 11.sp)
        // The failure line appears only for a positive count, so zero adds no spacing.
        if (h.failureCount > 0) {
            Spacer(Modifier.height(4.dp))
            Text(Lang.t("连续失败 {0} 次", h.failureCount), color = Color(0xFFF79009), fontSize = 11.sp)
        }
        Spacer(Modifier.height(8.dp))
        // A new handler is built on each recomposition, capturing the current expanded flag and
        // the shared states.
        TextButton(onClick = HookToggleAction(expanded, h, coroutineScope, openIdState, delivState, dErrState, ctx), contentPadding = PaddingValues(0.dp)) { Text(Lang.t("投递记录")) }
        if (expanded) {
            val ds = delivState.value
            val d = dErrState.value
            // The error is checked before null, so a failed load shows its message rather than
            // staying on the loading text. A null list means the loading text is shown.
            if (d.isNotEmpty()) {
                Text(d, color = MaterialTheme.colorScheme.error, fontSize = 11.5.sp)
            } else if (ds == null) {
                Text(Lang.t("读取中…"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
            } else if (ds.isEmpty()) {
                Text(Lang.t("还没有投递记录"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
            } else {
                ds.forEach { dv ->
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // "done" gives a green check, "failed" gives an error-coloured cross, and
                        // any other status falls through to an amber clock.
                        Text(if (dv.status == "done") "✓" else if (dv.status == "failed") "✕" else "🕓",
                            color = if (dv.status == "done") Color(0xFF22C55E) else if (dv.status == "failed") MaterialTheme.colorScheme.error else Color(0xFFF79009),
                            fontSize = 11.sp)
                        Spacer(Modifier.width(7.dp))
                        Text(dv.event, modifier = Modifier.weight(1f), fontSize = 11.5.sp)
                        // A null time prints empty. Every T becomes a space, and 16 characters
                        // keep the date, hours and minutes of an ISO-8601 timestamp.
                        Text((dv.createdAt ?: "").replace("T", " ").take(16),
                            color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.5.sp)
                    }
                }
            }
        }
    }
}
}
