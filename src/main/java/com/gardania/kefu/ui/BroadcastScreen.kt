/*
 * Lists broadcast tasks, runs one on demand and creates new ones. BroadcastScreen loads a
 * BroadcastPage in a LaunchedEffect keyed on tick; refresh, retry and a successful run all bump
 * tick. Setting creating swaps in NewBroadcastPage, which passes tick, creating and msg on to
 * broadcastCreate. That page fetches WhatsApp channels and contacts once and lets the user pick
 * one channel and any customers.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.BroadcastPage
import com.gardania.kefu.data.ChItem
import com.gardania.kefu.data.Contact
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JCheckRow
import com.gardania.kefu.ui.components.JEmpty
import kotlinx.coroutines.launch

/** 群发任务：任务列表（名称、状态、发送数）、执行一个任务、新建任务。 */
@Composable
fun BroadcastScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val tick = remember { mutableIntStateOf(0) }
    val creating = remember { mutableStateOf(false) }
    // msg is a notice line shared with the create page; opening that page clears it.
    val msg = remember { mutableStateOf("") }
    var page by remember { mutableStateOf<BroadcastPage?>(null) }
    var err by remember { mutableStateOf("") }
    // Holds one broadcast id, so at most one row shows the busy mark. The empty string means no
    // row is running.
    var running by remember { mutableStateOf("") }

    // Clears err but keeps the old page while reloading; a failure sets page to null.
    LaunchedEffect(tick.intValue) {
        err = ""
        try { page = Api.broadcasts(ctx) } catch (e: Exception) { err = e.message ?: Lang.t("加载失败"); page = null }
    }

    // The create page replaces the whole screen by returning early. BroadcastScreen stays in
    // composition, so its state survives the trip to the create page and back.
    if (creating.value) {
        NewBroadcastPage(tick, creating, msg)
        return
    }
    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("群发任务"), Lang.t("建一个任务，选号码和客户，一次发给一批人（自己定发送时间）")) {
            TextButton(onClick = IncrementTickAction(tick)) { RefreshButtonContent() }
            TextButton(onClick = { msg.value = ""; creating.value = true }) { NewBroadcastButtonContent() }
        }
        if (msg.value.isNotBlank()) {
            Text(msg.value, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = MaterialTheme.colorScheme.primary, fontSize = 12.5.sp)
        }
        val cur = page
        // Order matters: an error wins over any stale page, and after that a null page means
        // loading.
        when {
            err.isNotEmpty() -> Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(10.dp))
                TextButton(onClick = IncrementTickAction(tick), content = RetryButtonLabel)
            }
            cur == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            cur.items.isEmpty() -> JEmpty("📢", Lang.t("还没有群发任务"), "")
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Keyed by id so rows keep their identity when a reload reorders the list.
                items(cur.items, key = { it.id }) { b ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) { BroadcastRow(b) }
                        // Only the row whose id equals running is disabled.
                        TextButton(enabled = running != b.id, onClick = {
                            running = b.id
                            scope.launch {
                                // Success bumps tick to reload the list. A failure goes to msg
                                // rather than err, so the list stays on screen. finally clears
                                // running in either case.
                                try { Api.runBroadcast(ctx, b.id); tick.intValue++ } catch (e: Exception) { msg.value = e.message ?: Lang.t("发送失败") } finally { running = "" }
                            }
                        }) { Text(if (running == b.id) "…" else Lang.t("发送"), fontSize = 12.5.sp) }
                    }
                }
            }
        }
    }
}

/** 新建群发：任务名、内容、用哪个号发（单选）、发给哪些客户（不选 = 全部）。 */
@Composable
private fun NewBroadcastPage(tick: MutableIntState, creating: MutableState<Boolean>, msg: MutableState<String>) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var nm by remember { mutableStateOf("") }
    var body by remember { mutableStateOf("") }
    var cid by remember { mutableStateOf("") }
    // A set of strings handed to NewBroadcastPageContactItem and sent as a list; an empty set
    // means all customers.
    val picked = remember { mutableStateOf(setOf<String>()) }
    val busy = remember { mutableStateOf(false) }
    val err = remember { mutableStateOf("") }
    var chans by remember { mutableStateOf<List<ChItem>>(emptyList()) }
    var custs by remember { mutableStateOf<List<Contact>>(emptyList()) }

    // Runs once each time this page enters composition. Channels load first, so if that call fails
    // the contacts are never fetched.
    LaunchedEffect(Unit) {
        try {
            // Only items whose channel is exactly "whatsapp" are offered.
            chans = Api.channels(ctx).items.filter { it.channel == "whatsapp" }
            custs = Api.contacts(ctx).items
        } catch (e: Exception) { err.value = e.message ?: Lang.t("加载失败") }
    }

    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("新建群发任务")) {
            TextButton(onClick = { creating.value = false }) { Text(Lang.t("返回"), fontSize = 13.sp) }
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            item {
                OutlinedTextField(nm, { nm = it }, label = { Text(Lang.t("任务名称")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(body, { body = it }, label = { Text(Lang.t("发送内容")) }, minLines = 3, modifier = Modifier.fillMaxWidth())
                Text(Lang.t("用哪个号发（单选）"), Modifier.padding(top = 14.dp, bottom = 4.dp), fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)
            }
            if (chans.isEmpty()) item { EmptyHint(Lang.t("还没有可用的 WhatsApp 号")) }
            items(chans.size) { i ->
                val ch = chans[i]
                // The label falls back from device name to channel name to id when blank. Tapping
                // stores the id in cid, a single string, so only one channel can be selected.
                JCheckRow(ch.id == cid, ch.deviceName.ifBlank { ch.channelName.ifBlank { ch.id } }, ch.displayPhone) { cid = ch.id }
            }
            item {
                // {0} and {1} take the picked count and the total count; for example, 3 picked of
                // 40 customers gives (3/40).
                Text(Lang.t("发给哪些客户（{0}/{1}）", picked.value.size, custs.size), Modifier.padding(top = 14.dp), fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)
                Text(Lang.t("不选 = 发给全部客户"), Modifier.padding(bottom = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
            }
            items(custs.size) { i -> NewBroadcastPageContactItem(custs, picked)(this, i) }
            item {
                if (err.value.isNotBlank()) Text(err.value, Modifier.padding(top = 10.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
                // Enabled only with a name, a body and a channel, and only while not busy;
                // customers are optional. busy is set before the launch. broadcastCreate gets
                // NewBroadcastPageOnError(busy, err) plus creating, tick and msg. The launch uses
                // this page's scope, so leaving the page cancels it.
                Button(enabled = !busy.value && nm.isNotBlank() && body.isNotBlank() && cid.isNotBlank(), onClick = {
                    busy.value = true; err.value = ""
                    scope.launch { broadcastCreate(ctx, nm, body, cid, picked.value.toList(), NewBroadcastPageOnError(busy, err), creating, tick, msg) }
                }, modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) { Text(if (busy.value) Lang.t("创建中…") else Lang.t("创建")) }
            }
        }
    }
}
