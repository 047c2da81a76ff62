/*
 * Shows the agent's conversation list, loading one page of conversations for the selected filter
 * and search keyword through Api.conversations. Only the unfiltered, unsearched page is written to
 * ConvStore, so returning to the screen can show it at once and refresh it in the background. A
 * LaunchedEffect keyed on filter and reloadTick does every load. Typing a keyword does nothing
 * until search, refresh or retry bumps reloadTick. ConvRow draws each item with its channel,
 * language, overdue and unread badges, and relTime turns its ISO timestamp into a relative label.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.ConvPage
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JEmpty
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.ensureActive

/**
 * These values go straight to Api.conversations as the filter; only FILTER_ALL results are ever
 * stored in ConvStore.
 */
private const val FILTER_NEED = "needs_reply"
private const val FILTER_MINE = "mine"
private const val FILTER_ALL = "open"

@Composable
fun ConvListScreen(onOpenChat: (String) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var filter by remember { mutableStateOf(FILTER_ALL) }
    var keyword by remember { mutableStateOf("") }
    // Starting from the cached page, or an empty ConvPage, lets the header counts and rows render
    // before any fetch finishes.
    var page by remember { mutableStateOf(ConvStore.page ?: ConvPage()) }
    var loading by remember { mutableStateOf(ConvStore.page == null) }   // 有缓存不闪 loading
    var err by remember { mutableStateOf("") }
    // This counter exists only to restart the effect; the refresh button, the search key and retry
    // all increment it, and any non-zero value also disables the fresh-cache skip.
    var reloadTick by remember { mutableStateOf(0) }

    // A change to either key cancels the running load and starts a new one, so a slower earlier
    // request cannot overwrite the page chosen later.
    LaunchedEffect(filter, reloadTick) {
        // 全量→先用缓存立即铺开，再静默拉网络覆盖（已最新则跳过拉取）
        val cached = ConvStore.page
        // keyword is read when the effect starts rather than being a key, so it uses whatever text
        // was typed when reloadTick last changed.
        val cacheable = filter == FILTER_ALL && keyword.isBlank()
        if (cached != null && cacheable) {
            page = cached; loading = false
            // reloadTick never goes back to 0, so the skip applies only before the first manual
            // reload; after one refresh, switching back to FILTER_ALL always fetches even if the
            // cache is fresh.
            if (ConvStore.fresh() && reloadTick == 0) return@LaunchedEffect
        } else loading = true
        // Clearing err first means a successful load, or a failure while items are shown, never
        // leaves an old message on screen.
        err = ""
        try {
            val fetched = Api.conversations(ctx, filter, keyword)
            // Storing only cacheable results keeps ConvStore.page meaning "all open, no keyword"
            // for the next visit.
            page = fetched; if (cacheable) ConvStore.put(fetched)
        } catch (e: Exception) {
            ensureActive()   // a load that a newer one cancelled leaves err alone
            // An error is shown only when there is nothing to display; if items exist, the failure
            // is silent and the earlier list stays. A null message falls back to the generic text.
            if (page.items.isEmpty()) err = e.message ?: Lang.t("加载失败")
        } finally {
            // Runs on success, failure and cancellation, so the spinner never stays stuck after a
            // load ends.
            loading = false
        }
    }

    Column(Modifier.fillMaxSize()) {
        // These counts come from the current page, so they lag behind a filter change until its
        // fetch returns.
        PageHeader(Lang.t("会话"), Lang.t("待回复 {0} · 未分配 {1}", page.counts.needs_reply, page.counts.unassigned)) {
            TextButton(onClick = { reloadTick++ }) { JdyRefreshGlyph(color = MaterialTheme.colorScheme.primary) }
        }
        // Editing only updates keyword; no request is made until the keyboard's search action
        // increments reloadTick.
        OutlinedTextField(value = keyword, onValueChange = { keyword = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), singleLine = true,
            placeholder = { Text(Lang.t("搜索姓名、电话、昵称") ) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { reloadTick++ }),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(unfocusedBorderColor = Color.Transparent, focusedBorderColor = Color.Transparent,
                focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant, unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant))
        Spacer(Modifier.height(10.dp))
        Row(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Tapping the already active chip writes the same value, which does not restart the
            // effect; use refresh to reload it.
            SegChip(Lang.t("全部"),   page.counts.open,                  filter == FILTER_ALL) { filter = FILTER_ALL }
            SegChip(Lang.t("待回复"), page.counts.needs_reply,           filter == FILTER_NEED) { filter = FILTER_NEED }
            SegChip(Lang.t("我的"),   page.counts.mine,                  filter == FILTER_MINE) { filter = FILTER_MINE }
        }
        Spacer(Modifier.height(8.dp))

        // The spinner appears only while loading with an empty list. While a new filter loads, the
        // previous rows stay visible instead.
        if (loading && page.items.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
            }
        } else if (err.isNotBlank()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    TextButton(onClick = { reloadTick++ }) { Text(Lang.t("重试") ) }
                }
            }
        } else if (page.items.isEmpty()) {
            // Picks between the "no matches" wording and the "no conversations yet" wording.
            val filtered = filter != FILTER_ALL || keyword.isNotBlank()
            JEmpty(if (filtered) "🔍" else "💬",
                if (filtered) Lang.t("没有符合条件的会话") else Lang.t("还没有会话"),
                if (filtered) Lang.t("换个筛选条件或清空搜索词再试") else Lang.t("有客户给已绑定的 WhatsApp 号发消息时，会话会自动出现在这里"))
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // Keying by id keeps each row's state with its conversation across reloads; ids in
                // one page must be unique, since LazyColumn rejects duplicate keys.
                items(page.items, key = { it.id }) { c -> ConvRow(c, onClick = { onOpenChat(c.id) }) }
                item { ListBottomSpacer() }
            }
        }
    }
}

@Composable
private fun SegChip(label: String, count: Int, active: Boolean, onClick: () -> Unit) {
    Box(
        Modifier.background(
            if (active) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
            RoundedCornerShape(50)
        )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp)
    ) {
        // A zero count hides the number, so a chip reads "待回复 3" or just "待回复".
        val txt = if (count > 0) "$label $count" else label
        Text(txt,
            color = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.5.sp, fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal)
    }
}

@Composable
internal fun ConvRow(c: ConvItem, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.Top) {
        // Falls back to the pseudonym when the display name is blank, and the avatar uses the same
        // text.
        val display = c.displayName.ifBlank { c.pseudonym }
        LetterAvatar(display)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(display, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                // whatsapp and null or empty channels get no badge. Unknown channels show their
                // first three letters in upper case, for example "wechat" becomes "WEC". The
                // non-null assertion is reached only after null has been matched.
                val chLabel = when (c.channel) {
                    "whatsapp" -> ""; "messenger" -> "FB"; "telegram" -> "TG"
                    "instagram" -> "IG"; "line" -> "LN"; "viber" -> "VB"; "webchat" -> "WEB"
                    null, "" -> ""; else -> c.channel!!.take(3).uppercase()
                }
                if (chLabel.isNotEmpty()) {
                    Spacer(Modifier.width(6.dp))
                    Box(Modifier.background(Color(0xFF6B7CFF).copy(alpha = 0.14f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 1.dp)) {
                        Text(chLabel, color = Color(0xFF6B7CFF), fontSize = 9.sp, fontWeight = FontWeight.Medium)
                    }
                }
                if (!c.customerLang.isNullOrBlank()) {
                    Spacer(Modifier.width(6.dp))
                    Box(Modifier.background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 1.dp)) {
                        Text(c.customerLang.uppercase(), color = MaterialTheme.colorScheme.primary, fontSize = 9.5.sp)
                    }
                }
                if (c.slaOverdue) {
                    Spacer(Modifier.width(6.dp))
                    Text(Lang.t("超时"), color = Color(0xFFE5484D), fontSize = 9.5.sp)
                }
                Spacer(Modifier.weight(1f))
                // Prefers the last inbound time and falls back to the last outbound one; if both
                // are null, relTime gives an empty label.
                Text(relTime(c.lastInboundAt ?: c.lastOutAt), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
            }
            Spacer(Modifier.height(3.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The preview uses the stronger onSurface colour only when the conversation needs
                // a reply.
                Text(c.lastMsgPreview ?: Lang.t("（暂无消息）"), fontSize = 13.sp,
                    color = if (c.needsReply) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                if (c.unreadCount > 0) {
                    Spacer(Modifier.width(8.dp))
                    Box(Modifier.background(MaterialTheme.colorScheme.primary, PillShape()).padding(horizontal = 6.dp, vertical = 1.5.dp)) {
                        Text("${c.unreadCount}", color = Color.White, fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            // The unassigned state wins over a non-blank assignee, so such a row reads "未分配" even
            // when an assignee name is set.
            if (!c.assignee.isNullOrBlank() || c.state == "unassigned") {
                Spacer(Modifier.height(4.dp))
                Text(
                    if (c.state == "unassigned") Lang.t("未分配") else Lang.t("客服：{0}", c.assignee),
                    color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.5.sp
                )
            }
        }
    }
}

/**
 * A 50 percent corner radius turns the unread badge into a pill at any width.
 */
private fun PillShape() = RoundedCornerShape(50)

/** ISO 时间转相对（刚刚 / 5分钟前 / 14:32 / 昨天 / 6月10日） */
fun relTime(iso: String?): String {
    // Null or blank input gives an empty label rather than an exception.
    if (iso.isNullOrBlank()) return ""
    return try {
        // OffsetDateTime.parse needs an offset in the string; text without one throws and ends in
        // the catch, which returns "". The conversion to the device zone makes the day comparisons
        // below follow the local calendar.
        val ts = OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault())
        val now = ZonedDateTime.now()
        // toMinutes truncates, so 59 seconds counts as 0, and a timestamp in the future gives a
        // negative value that also shows "刚刚".
        val mins = Duration.between(ts, now).toMinutes()
        when {
            mins < 1 -> Lang.t("刚刚")
            // This check comes before the date checks, so 23:50 yesterday seen at 00:30 shows
            // "40分钟前", not "昨天".
            mins < 60 -> Lang.t("{0}分钟前", mins)
            ts.toLocalDate() == now.toLocalDate() -> "%02d:%02d".format(ts.hour, ts.minute)
            // Anything older than yesterday shows month and day only, with no year.
            ts.toLocalDate() == now.toLocalDate().minusDays(1) -> Lang.t("昨天")
            else -> Lang.t("{0}月{1}日", ts.monthValue, ts.dayOfMonth)
        }
    } catch (e: Exception) {
        ""
    }
}
