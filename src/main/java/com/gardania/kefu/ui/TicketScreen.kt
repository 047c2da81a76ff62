/*
 * Lists support tickets with an open and overdue summary, a status filter, an inline create form
 * and per-ticket reply and close controls. One LaunchedEffect keyed on status and tick fetches
 * list and summary through Api.tickets, and each change (refresh, create, reply, close) is meant
 * to end by bumping tick, which restarts that effect. The reply and close actions are function
 * objects carrying the screen's coroutine scope and shared states, so a click launches the API
 * call and writes the result or error back into those states.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import com.gardania.kefu.ui.components.JEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** Sends the reply typed under ticket kid; the text is cleared and the list reloaded on success. */
internal class TicketReplyAction(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val kid: String,
    private val text: MutableState<String>,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // In TicketScreen the scope comes from rememberCoroutineScope, so a reply still in flight
        // is cancelled when the screen leaves composition.
        scope.launch {
            try {
                // The draft is trimmed, so surrounding spaces and newlines never reach the server.
                Api.replyTicket(ctx, kid, text.value.trim())
                // Cleared only after the call returns; a failed send keeps the typed text for
                // another try.
                text.value = ""
                // Bumping tick restarts TicketScreen's load effect, so the new reply appears in
                // the reloaded list.
                tick.value = tick.value + 1
            } catch (e: Exception) {
                // A null exception message falls back to the translated send-failure text.
                err.value = e.message ?: Lang.t("发送失败")
            }
        }
    }
}

/** Closes ticket kid and reloads the list. */
internal class TicketCloseAction(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val kid: String,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>,
) : () -> Unit {
    /**
     * Same launch-and-catch pattern as TicketReplyAction, with no draft to clear.
     */
    override fun invoke() {
        scope.launch {
            try {
                Api.closeTicket(ctx, kid)
                // The reload shows the ticket as closed, which hides its reply field and both
                // buttons.
                tick.value = tick.value + 1
            } catch (e: Exception) {
                err.value = e.message ?: Lang.t("关闭失败")
            }
        }
    }
}

/**
 * 工单：待处理 / 超时统计、按状态筛选、新建、回复、关闭。The list is loaded again whenever the filter or
 * tick moves (refresh, a created, answered or closed ticket).
 */
@Composable
fun TicketScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds the selected chip's code, passed unchanged to Api.tickets as the filter.
    val status = remember { mutableStateOf("") }
    // A reload counter: only its changes matter, each one restarting the load effect.
    val tick = remember { mutableStateOf(0) }
    // Disables the submit button while true; only CreateTicketClick receives it.
    val busy = remember { mutableStateOf(false) }
    val err = remember { mutableStateOf("") }
    val showNew = remember { mutableStateOf(false) }
    val newTitle = remember { mutableStateOf("") }
    val newBody = remember { mutableStateOf("") }
    // null means no successful load yet, kept apart from an empty list so the empty-state card
    // appears only after a real answer.
    val items = remember { mutableStateOf<List<JsonObject>?>(null) }
    val summary = remember { mutableStateOf<JsonObject?>(null) }

    // Changing the filter or tick cancels a load still running and starts a fresh one, so a late
    // answer for an old filter is never applied.
    LaunchedEffect(status.value, tick.value) {
        try {
            val (list, sum) = Api.tickets(ctx, status.value)
            // jsonObject throws for an element that is not an object; the catch below then reports
            // it as a load failure.
            items.value = list.map { it.jsonObject }
            summary.value = sum
            // err is cleared only here, so an action's error stays visible until the next
            // successful load.
            err.value = ""
        } catch (e: Exception) {
            // On failure the previous items and summary stay on screen.
            err.value = e.message ?: Lang.t("加载失败")
        }
    }

    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Missing counts read as 0; a summary holding only open=4 shows 4 pending and 0
                // overdue, and a null summary leaves the text blank.
                val s = summary.value
                Text(
                    if (s == null) "" else Lang.t("待处理 {0} · 超时 {1}", str(s, "open", "0"), str(s, "overdue", "0")),
                    Modifier.weight(1f), fontSize = 13.sp, fontWeight = FontWeight.Medium,
                )
                TextButton(onClick = ShowNewToggler(showNew)) { NewButtonLabel(showNew)(this) }
                TextButton(onClick = TickIncrementer(tick), content = MoreScreensRefreshButtonLabel.content)
            }
        }
        item {
            Row(Modifier.padding(horizontal = 14.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((code, label) in listOf("" to Lang.t("全部"), "open" to Lang.t("待处理"), "closed" to Lang.t("已关闭"))) {
                    // A chip is selected when its code equals status; tapping sets status, which
                    // restarts the load.
                    FilterChip(status.value == code, label) { status.value = code }
                }
            }
        }
        if (err.value.isNotBlank()) item {
            Text(err.value, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
        }
        if (showNew.value) item {
            CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                Text(Lang.t("新建工单"), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                OutlinedTextField(newTitle.value, NewTitleSetter(newTitle), Modifier.fillMaxWidth(), label = TicketTitleFieldLabel.content, singleLine = true)
                OutlinedTextField(newBody.value, NewBodySetter(newBody), Modifier.fillMaxWidth(), label = TicketBodyFieldLabel.content, minLines = 3)
                Spacer(Modifier.height(8.dp))
                // enabled follows busy, so the button cannot be pressed again while busy is true.
                Button(
                    onClick = CreateTicketClick(scope, busy, ctx, newTitle, newBody, showNew, tick, err),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy.value,
                    content = TicketSubmitButtonLabel.content,
                )
            }
        }
        val list = items.value
        // A null list (nothing loaded yet, or the first load failed) shows neither cards nor the
        // empty state.
        if (list != null && list.isEmpty()) item { JEmpty("🎫", Lang.t("暂无工单"), "") }
        // Keying by id lets each card's remembered reply draft follow its ticket across reloads;
        // ids must be unique, since LazyColumn rejects duplicate keys.
        for (t in list.orEmpty()) item(key = str(t, "id")) {
            CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
                // Any status other than closed, including an unexpected value, counts as open.
                val open = str(t, "status") != "closed"
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(str(t, "title"), Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    // The overdue pill needs an open ticket with overdue true; a missing flag
                    // counts as false.
                    if (open && bool(t, "overdue", false)) Pill(Lang.t("超时"), Color(0xFFDC2626))
                    Spacer(Modifier.padding(start = 6.dp))
                    if (open) Pill(Lang.t("待处理"), Color(0xFFD97706)) else Pill(Lang.t("已关闭"), dim)
                }
                if (str(t, "body").isNotBlank()) Text(str(t, "body"), color = dim, fontSize = 12.sp)
                // Replacing T and keeping 16 characters turns a timestamp shaped
                // YYYY-MM-DDTHH:MM:SS into YYYY-MM-DD HH:MM.
                Text("${str(t, "author")} · ${str(t, "created_at").replace("T", " ").take(16)}", color = dim, fontSize = 11.sp)
                // A ticket without a replies array shows no reply lines.
                for (r in t["replies"]?.jsonArray.orEmpty()) {
                    val o = r.jsonObject
                    Text("${str(o, "author")}：${str(o, "body")}", fontSize = 12.5.sp, modifier = Modifier.padding(top = 4.dp))
                }
                if (open) {
                    val reply = remember(str(t, "id")) { mutableStateOf("") }
                    OutlinedTextField(reply.value, { reply.value = it }, Modifier.fillMaxWidth(), placeholder = { Text(Lang.t("回复内容")) }, singleLine = true)
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // Actions are rebuilt on each composition with this card's id, so each
                        // button acts only on its own ticket.
                        TextButton(onClick = TicketCloseAction(scope, ctx, str(t, "id"), tick, err), content = TicketCloseButtonLabel.content)
                        // Gets this card's own draft state, so a successful send clears only this
                        // card's text.
                        TextButton(onClick = TicketReplyAction(scope, ctx, str(t, "id"), reply, tick, err), content = TicketReplyButtonLabel.content)
                    }
                }
            }
        }
        item(content = TicketOpsBottomSpacer.content)
    }
}
