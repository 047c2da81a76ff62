package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** The "items" objects of a raw JSON answer. */
private fun itemsOf(text: String): List<JsonObject> =
    Json.parseToJsonElement(text).jsonObject["items"]?.jsonArray?.map { it.jsonObject } ?: emptyList()

private fun queueOf(o: JsonObject) = QItem(
    str(o, "id"), str(o, "name"), bool(o, "is_default", false),
    o["members"]?.jsonArray?.map { str(it.jsonObject, "id") to str(it.jsonObject, "name") } ?: emptyList(),
    str(o, "chan_count", "0").toIntOrNull() ?: 0,
    str(o, "active", "0").toIntOrNull() ?: 0,
)

private fun dueOf(o: JsonObject) = DueItem(str(o, "customer"), str(o, "content"), str(o, "owner"), str(o, "next_at"), bool(o, "overdue", false))

/**
 * 运营工具：我的接待状态、客服组（新建 / 编辑 / 删除）、今日待跟进、客户满意度。Everything is loaded
 * again whenever reload moves; a failed load or action writes its message into msg.
 */
@Composable
fun OpsScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableStateOf(0) }
    val msg = remember { mutableStateOf("") }
    val queues = remember { mutableStateOf<List<QItem>>(emptyList()) }
    val team = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    val picked = remember { mutableStateListOf<String>() }
    val editId = remember { mutableStateOf<String?>(null) }
    val qName = remember { mutableStateOf("") }
    val myUid = remember { mutableStateOf("") }
    val myStatus = remember { mutableStateOf("") }
    val due = remember { mutableStateOf<List<DueItem>>(emptyList()) }
    val csat = remember { mutableStateOf<JsonObject?>(null) }

    LaunchedEffect(reload.value) {
        msg.value = ""
        try {
            queues.value = itemsOf(Api.queues(ctx)).map(::queueOf)
            team.value = itemsOf(Api.teamList(ctx)).map { str(it, "id") to str(it, "name") }
            val me = Json.parseToJsonElement(Api.mySchedule(ctx)).jsonObject
            myUid.value = str(me, "user_id")
            myStatus.value = str(me, "online_status")
            due.value = itemsOf(Api.dueFollowUps(ctx, 1)).map(::dueOf)
            csat.value = Json.parseToJsonElement(Api.csatSummary(ctx, 30)).jsonObject
        } catch (e: Exception) {
            msg.value = e.message ?: Lang.t("加载失败")
        }
    }

    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(msg.value, Modifier.weight(1f).padding(start = 8.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
            TextButton(onClick = ReloadIncrement(reload), content = OpsWebhookRefreshButtonLabel.content)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    val label = when (myStatus.value) {
                        "online" -> Lang.t("在线")
                        "busy" -> Lang.t("忙碌")
                        "offline" -> Lang.t("离线")
                        else -> myStatus.value
                    }
                    Text(Lang.t("我的接待状态：{0}", label), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    Row {
                        TextButton(onClick = SetStatusAction(scope, myUid, ctx, "online", myStatus, msg), content = StatusOnlineButtonLabel.content)
                        TextButton(onClick = SetStatusAction(scope, myUid, ctx, "busy", myStatus, msg), content = StatusBusyButtonLabel.content)
                        TextButton(onClick = SetStatusAction(scope, myUid, ctx, "offline", myStatus, msg), content = StatusOfflineButtonLabel.content)
                    }
                }
            }
            item(content = QueuesTitleItem.content)
            for (q in queues.value) item(key = q.id) {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(q.name, Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        if (q.isDefault) Pill(Lang.t("默认"), MaterialTheme.colorScheme.primary)
                    }
                    Text(q.members.joinToString("、", transform = SecondOfPair).ifBlank { Lang.t("还没有成员") }, color = dim, fontSize = 12.sp)
                    Text(Lang.t("号码 {0} · 进行中会话 {1}", q.chanCount, q.active), color = dim, fontSize = 11.sp)
                    Row {
                        TextButton(onClick = LoadQueueForEdit(q, picked, editId, qName), content = QueueEditButtonLabel.content)
                        TextButton(onClick = DeleteQueueAction(scope, ctx, q, reload, msg), content = QueueDeleteButtonLabel.content)
                    }
                }
            }
            item {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    Text(if (editId.value == null) Lang.t("新建客服组") else Lang.t("编辑客服组"), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    OutlinedTextField(qName.value, QNameSetter(qName), Modifier.fillMaxWidth(), label = { Text(Lang.t("组名")) }, singleLine = true)
                    Spacer(Modifier.height(8.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        for ((uid, name) in team.value) {
                            val on = uid in picked
                            FilterChip(on, name, PickToggle(on, picked, uid))
                        }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        TextButton(onClick = ClearForm(picked, editId, qName), content = QueueClearButtonLabel.content)
                        TextButton(onClick = SaveQueueAction(scope, qName, msg, ctx, picked, editId, reload), content = QueueSaveButtonLabel.content)
                    }
                }
            }
            item(content = DueFollowUpsTitleItem.content)
            item {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    if (due.value.isEmpty()) Text(Lang.t("今天没有要跟进的客户"), color = dim, fontSize = 12.sp)
                    for (d in due.value) {
                        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text("${d.customer} · ${d.content}", fontSize = 13.sp)
                                Text("${d.owner} · ${d.nextAt.replace("T", " ").take(16)}", color = dim, fontSize = 11.sp)
                            }
                            if (d.overdue) Pill(Lang.t("已逾期"), Color(0xFFDC2626))
                        }
                    }
                }
            }
            item(content = CsatSummaryTitleItem.content)
            item {
                CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                    val c = csat.value
                    Row {
                        for ((label, value) in listOf(
                            Lang.t("平均分") to (c?.let { str(it, "avg") } ?: "—"),
                            Lang.t("好评率") to (c?.let { str(it, "good_rate") + "%" } ?: "—"),
                            Lang.t("回收率") to (c?.let { str(it, "response_rate") + "%" } ?: "—"),
                        )) {
                            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(value, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                                Text(label, color = dim, fontSize = 11.sp)
                            }
                        }
                    }
                }
            }
            item(content = TicketOpsBottomSpacer.content)
        }
    }
}
