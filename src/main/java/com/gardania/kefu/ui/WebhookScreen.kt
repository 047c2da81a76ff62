/*
 * Shows webhook subscriptions across merchants, queue counts per delivery state and recent
 * deliveries. One LaunchedEffect keyed on tick loads the subscriptions and then the queue; the
 * refresh button is handed tick, which keys that reload, and any failure lands in the error text
 * at the top.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.DevWebhookQueue
import com.gardania.kefu.data.DevWebhookSub
import com.gardania.kefu.data.Lang

/**
 * Webhook 投递（平台管理员）：各商户的订阅、投递队列计数和最近的投递。Both are loaded again whenever
 * tick moves.
 */
@Composable
fun WebhookScreen() {
    val ctx = LocalContext.current
    val tick = remember { mutableStateOf(0) }
    val subs = remember { mutableStateOf<List<DevWebhookSub>>(emptyList()) }
    // A default DevWebhookQueue until the first load, so the layout can read counts and recent
    // right away.
    val queue = remember { mutableStateOf(DevWebhookQueue()) }
    val err = remember { mutableStateOf("") }

    LaunchedEffect(tick.value) {
        try {
            // The calls run in order: if this one throws, the queue is not fetched; if the queue
            // call throws, the new subscriptions are already shown.
            subs.value = Api.devWebhooks(ctx)
            queue.value = Api.devWebhookQueue(ctx)
            // Cleared only when both calls succeed.
            err.value = ""
        } catch (e: Exception) {
            err.value = e.message ?: Lang.t("加载失败")
        }
    }

    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    val q = queue.value
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // An empty err leaves this text blank but it still takes the row's weight, keeping
            // refresh at the end.
            Text(err.value, Modifier.weight(1f).padding(start = 8.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
            TextButton(onClick = WebhookTickIncrement(tick), content = OpsWebhookRefreshButtonLabel.content)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                    for ((key, label) in listOf("pending" to Lang.t("待投递"), "failed" to Lang.t("失败"), "done" to Lang.t("已投递"))) {
                        // A state absent from counts shows 0 and no oldest line.
                        val c = q.counts[key]
                        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("${c?.n ?: 0}", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                            Text(label, color = dim, fontSize = 11.sp)
                            // Trimmed to minutes, with T turned into a space.
                            c?.oldest?.let { Text(it.replace("T", " ").take(16), color = dim, fontSize = 10.sp) }
                        }
                    }
                }
            }
            item { Text(Lang.t("订阅"), Modifier.padding(start = 16.dp, top = 10.dp), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
            val subList = subs.value
            // Rows index into the list captured just above, so every row of one pass reads the
            // same snapshot.
            items(subList.size) { i -> with(SubListItemContent(subList, dim)) { Item(i) } }
            item { Text(Lang.t("最近投递"), Modifier.padding(start = 16.dp, top = 10.dp), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
            items(q.recent.size) { i -> DeliveryListItem(q, dim, i) }
            item(content = AutomationWebhookBottomSpacer.content)
        }
    }
}
