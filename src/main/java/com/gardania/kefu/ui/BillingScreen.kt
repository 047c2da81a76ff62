/*
 * Shows invoices, billing notifications and transfer receipts, all fetched as raw JSON objects
 * into remembered state. A LaunchedEffect keyed on tick reloads all three, so both the refresh
 * button and the mark-all-read action work by bumping tick. Refresh goes through
 * BillingRefreshAction, which drops taps while busy or too soon after the last one. busy is shared
 * with the mark-read action.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

fun setError(s: MutableState<String>, v: String) { s.value = v }

fun lastTapOf(s: MutableState<Long>): Long = s.value

fun setLastTap(s: MutableState<Long>, v: Long) { s.value = v }

/**
 * 账单：账单列表、发票与用量通知（全部已读）、对公转账回单。充值只在电脑端。Everything is loaded again
 * whenever tick moves (the debounced refresh, marking the notifications read).
 */
@Composable
fun BillingScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    // Starts at 0, so the first refresh tap always passes the 400 ms gap check in
    // BillingRefreshAction.
    val lastTap = remember { mutableStateOf(0L) }
    val tick = remember { mutableStateOf(0) }
    val err = remember { mutableStateOf("") }
    val invoices = remember { mutableStateOf<List<JsonObject>?>(null) }
    val notes = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val transfers = remember { mutableStateOf<List<JsonObject>>(emptyList()) }

    // The three calls run in sequence inside one try. If invoices fails, notes and transfers are
    // not fetched and keep their old lists. If notes fails, invoices has already been updated.
    LaunchedEffect(tick.value) {
        try {
            invoices.value = Api.invoices(ctx).map { it.jsonObject }
            notes.value = Api.billingNotifications(ctx).map { it.jsonObject }
            transfers.value = Api.transfers(ctx).map { it.jsonObject }
        } catch (e: Exception) {
            setError(err, e.message ?: Lang.t("加载失败"))
        }
    }

    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The error text is always laid out, even when empty, and its weight of 1 pushes the
            // refresh button to the right edge.
            Text(err.value, Modifier.weight(1f).padding(start = 8.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
            TextButton(onClick = BillingRefreshAction(busy, lastTap, tick), content = BillingRefreshButtonLabel.content)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    Text(Lang.t("账单"), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    // invoices is null until the first load completes, so the no-invoices text
                    // also shows while loading.
                    val list = invoices.value.orEmpty()
                    if (list.isEmpty()) Text(Lang.t("还没有账单"), color = dim, fontSize = 12.sp)
                    for (inv in list) {
                        Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                // str is given the period text as its third argument when reading
                                // title, and "0" when reading amount.
                                Text(str(inv, "title", str(inv, "period")), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                                Text("¥${str(inv, "amount", "0")}　·　${str(inv, "period")}", color = dim, fontSize = 11.sp)
                            }
                            // Any status string other than "paid" gets the amber unpaid label.
                            if (str(inv, "status") == "paid") Text(Lang.t("已支付"), color = Color(0xFF16A34A), fontSize = 12.sp)
                            else Text(Lang.t("待支付"), color = Color(0xFFD97706), fontSize = 12.sp)
                        }
                    }
                    Text(Lang.t("充值请在 PC 控制台完成，App 内不处理支付"), color = dim, fontSize = 11.sp)
                }
            }
            item {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(Lang.t("通知"), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            Text(Lang.t("发票与用量通知"), color = dim, fontSize = 11.sp)
                        }
                        // Disabled while busy; MarkNotificationsReadAction is given scope, busy,
                        // ctx, tick and err.
                        TextButton(onClick = MarkNotificationsReadAction(scope, busy, ctx, tick, err), enabled = !isBusy(busy), content = MarkAllReadButtonLabel.content)
                    }
                    for (n in notes.value) {
                        Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                // bool is called with false as its fallback argument. An unread
                                // notification's title is SemiBold, and the row shows a
                                // primary-colored dot instead of the read label.
                                Text(str(n, "title"), fontSize = 13.sp, fontWeight = if (bool(n, "read", false)) FontWeight.Normal else FontWeight.SemiBold)
                                Text(str(n, "body"), color = dim, fontSize = 11.sp)
                            }
                            if (bool(n, "read", false)) Text(Lang.t("已读"), color = dim, fontSize = 11.sp)
                            else Text("●", color = MaterialTheme.colorScheme.primary, fontSize = 11.sp)
                        }
                    }
                }
            }
            // Transfer receipts render through TransferListItem, which receives the state object
            // itself rather than its value.
            item { TransferListItem(transfers) }
        }
    }
}
