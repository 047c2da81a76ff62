package com.gardania.kefu.ui

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member
import com.gardania.kefu.data.Msg
import com.gardania.kefu.data.MsgDb
import com.gardania.kefu.data.QuickReply
import com.gardania.kefu.push.PushNotifier
import com.gardania.kefu.push.PushService
import com.gardania.kefu.ui.components.JEmpty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * One conversation: the cached messages at once, then the latest page from the server (older pages
 * when scrolled to the top), live updates over /ws/inbox, sending with an optional quote, quick
 * replies, the bubbles' long-press actions, the menu (claim, resolve, reload, transfer, rating), the
 * call menu (onOpenRoom) and the uploads on their way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(cid: String, onBack: () -> Unit, onOpenRoom: (String, Boolean) -> Unit) = key(cid) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val clip = LocalClipboardManager.current
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    // 先铺本地缓存，再拉网络
    val msgs = remember { mutableStateOf(MsgDb.load(ctx, cid)) }
    val loading = remember { mutableStateOf(msgs.value.isEmpty()) }
    val conv = remember { mutableStateOf<ConvItem?>(null) }
    val title = remember { mutableStateOf("") }
    val err = remember { mutableStateOf("") }
    val quoting = remember { mutableStateOf<Msg?>(null) }
    val localTr = remember { mutableStateOf<Map<Long, String>>(emptyMap()) }
    val showMenu = remember { mutableStateOf(false) }
    val showCall = remember { mutableStateOf(false) }
    val showTransfer = remember { mutableStateOf(false) }
    val transfers = remember { mutableStateOf<List<Member>>(emptyList()) }
    val showCsat = remember { mutableStateOf(false) }
    val csatScore = remember { mutableStateOf(0) }
    val showQuick = remember { mutableStateOf(false) }
    val quickList = remember { mutableStateOf<List<QuickReply>>(emptyList()) }
    val text = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    // Uploads on their way (the attach menu adds them and runs uploadPendingSend); a finished one bumps reloadKey.
    val pendings = remember { mutableStateOf<List<PendingSend>>(emptyList()) }
    val reloadKey = remember { mutableStateOf(0) }
    val noOlder = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The customer panel (tags, AI analysis), opened from the menu; the library picker, from the attach menu
    val showCustomer = remember { mutableStateOf(false) }
    val showLibPicker = remember { mutableStateOf(false) }

    BackHandler(onBack = onBack)

    LaunchedEffect(reloadKey.value) {
        PushNotifier.clear(ctx, cid)
        loadChat(ctx, cid, msgs, loading, conv, title, err)
        // Marking read is a side effect: the chat shows even when it fails.
        try { Api.markRead(ctx, cid) } catch (_: Exception) {}
    }

    DisposableEffect(Unit) {
        PushService.currentConvId = cid
        val onEvent = ChatWsHandler(cid, this, scope, msgs, ctx, loading, conv, title, err)
        // Events arrive on OkHttp's thread; the chat's state changes on the main thread.
        val ws = Api.openInbox(ctx) { kind, convId, msgId, status -> mainHandler.post { onEvent(kind, convId, msgId, status) } }
        ChatWsDisposer(this, cid, ws)
    }

    // A new last message or upload scrolls to the bottom; older pages come in above without moving.
    LaunchedEffect(msgs.value.lastOrNull()?.id, pendings.value.size) {
        val n = msgs.value.size + pendings.value.size
        if (n > 0) listState.scrollToItem(n - 1)
    }

    // At the top: the page before the first message, until the server has no older one.
    val atTop = remember { derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 } }
    LaunchedEffect(atTop.value, loading.value) {
        val first = msgs.value.firstOrNull()
        if (!atTop.value || loading.value || noOlder.value || first == null) return@LaunchedEffect
        try {
            val page = Api.messagesPage(ctx, cid, beforeSeq = first.seq)
            val older = page.messages.ifEmpty { page.items }
            if (older.isEmpty()) noOlder.value = true
            else msgs.value = older + msgs.value.filter { m -> older.none { it.id == m.id } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            err.value = e.message ?: Lang.t("加载失败")
        }
    }

    val send: () -> Unit = {
        val body = text.value
        val q = quoting.value
        sending.value = true
        scope.launch {
            try {
                Api.reply(ctx, cid, body, q?.id)
                text.value = ""
                quoting.value = null
                loadChat(ctx, cid, msgs, loading, conv, title, err)
            } catch (e: Exception) {
                err.value = e.message ?: Lang.t("发送失败")
            } finally {
                sending.value = false
            }
        }
    }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).imePadding()) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Lang.t("返回")) }
            Column(Modifier.weight(1f)) {
                Text(title.value, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                conv.value?.let { c ->
                    val who = c.assigneeName?.takeIf { it.isNotBlank() }?.let { Lang.t("客服：{0}", it) } ?: Lang.t("未分配客服")
                    Text(
                        who + if (c.status == "resolved") " · " + Lang.t("已结束") else "",
                        fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            Box {
                IconButton(onClick = { showCall.value = true }) { Icon(Icons.Filled.Call, contentDescription = Lang.t("选择通话方式")) }
                DropdownMenu(expanded = showCall.value, onDismissRequest = { showCall.value = false }) {
                    DropdownMenuItem(text = { Text(Lang.t("视频通话")) }, onClick = { showCall.value = false; onOpenRoom(cid, false) })
                    DropdownMenuItem(text = { Text(Lang.t("语音通话")) }, onClick = { showCall.value = false; onOpenRoom(cid, true) })
                }
            }
            Box {
                IconButton(onClick = { showMenu.value = true }) { Icon(Icons.Filled.MoreVert, contentDescription = Lang.t("更多")) }
                DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                    DropdownMenuItem(text = { Text(Lang.t("认领这个会话")) }, onClick = ClaimClickAction(scope, showMenu, ctx, cid, msgs, loading, conv, title, err))
                    DropdownMenuItem(text = { Text(Lang.t("标记为已解决")) }, onClick = ResolveClickAction(scope, showMenu, ctx, cid, msgs, loading, conv, title, err))
                    DropdownMenuItem(text = { Text(Lang.t("刷新消息")) }, onClick = ConversationReloadAction(scope, showMenu, ctx, cid, msgs, loading, conv, title, err))
                    DropdownMenuItem(text = { Text(Lang.t("转接给其他客服…")) }, onClick = OpenTransferAction(scope, showMenu, ctx, transfers, err, showTransfer))
                    DropdownMenuItem(text = { Text(Lang.t("评价满意度")) }, onClick = ShowCsatAction(showMenu, csatScore, showCsat))
                    // The customer panel
                    DropdownMenuItem(text = { Text(Lang.t("客户资料")) }, onClick = ShowCustomerAction(showMenu, showCustomer))
                }
            }
        }
        HorizontalDivider()

        // Errors and short notices (copied, transferred) share err; a tap clears it.
        if (err.value.isNotBlank()) {
            Text(
                err.value, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSecondaryContainer,
                modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.secondaryContainer)
                    .clickable { err.value = "" }.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        Box(Modifier.weight(1f).fillMaxWidth()) {
            val list = msgs.value
            val pl = pendings.value
            when {
                loading.value && list.isEmpty() && pl.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
                }
                list.isEmpty() && pl.isEmpty() -> JEmpty("💬", Lang.t("还没有消息"), "")
                else -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    val item = MessageItemContent(list, cid, localTr, scope, ctx, msgs, loading, conv, title, err, quoting, clip)
                    items(list.size, key = { MsgId(list[it]) }) { item(this, it) }
                    val pending = PendingItemContent(pl, scope, pendings, ctx, cid, mainHandler, reloadKey)
                    items(pl.size, key = PendingItemKey(PendingKeySelector(), pl)) { pending(this, it) }
                }
            }
        }

        if (showCsat.value) {
            Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(Lang.t("给这次服务打个分"), fontSize = 14.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    for (n in 1..5) {
                        TextButton(onClick = csatScoreSelect(n, csatScore)) { Text((if (n <= csatScore.value) "★" else "☆") + n) }
                    }
                    Spacer(Modifier.weight(1f))
                    TextButton(onClick = csatDismissAction(showCsat)) { Text(Lang.t("关闭")) }
                    TextButton(onClick = csatSubmitLauncher(scope, ctx, cid, csatScore, showCsat, err)) { Text(Lang.t("提交")) }
                }
            }
        }

        quoting.value?.let { q ->
            Row(
                Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).padding(start = 16.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(Lang.t("回复：{0}", q.body), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                TextButton(onClick = { quoting.value = null }) { Text(Lang.t("取消引用")) }
            }
        }

        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The attach menu (photos/videos, documents, library) and hold-to-talk
            ChatAttachButton(cid, mainHandler, pendings, reloadKey, showLibPicker)
            HoldToTalkButton(cid, msgs, loading, conv, title, err)
            TextButton(onClick = {
                setChatScreenShowQuick(showQuick, true)
                scope.launch { QuickListLoader(ctx, quickList).load() }
            }) { Text(Lang.t("快捷回复")) }
            OutlinedTextField(
                value = text.value, onValueChange = { setChatScreenText(text, it) },
                modifier = Modifier.weight(1f), maxLines = 4,
                placeholder = { Text(Lang.t("说点什么…")) },
            )
            Button(onClick = send, enabled = text.value.isNotBlank() && !sending.value) { Text(Lang.t("发送")) }
        }
    }

    if (showQuick.value) {
        ModalBottomSheet(onDismissRequest = { setChatScreenShowQuick(showQuick, false) }) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text(Lang.t("快捷回复"), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(Lang.t("点击插入到输入框；标「公共」的由管理员维护，所有人可用"), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (quickList.value.isEmpty()) Text(Lang.t("还没有快捷回复，去 PC 端添加"), fontSize = 13.sp, modifier = Modifier.padding(vertical = 16.dp))
                LazyColumn(content = QuickReplyListContent(quickList, text, showQuick))
                Spacer(Modifier.height(24.dp))
            }
        }
    }

    // The customer panel and the library picker (closing the panel or a sent batch reloads the chat)
    if (showCustomer.value) conv.value?.let { CustomerPanel(it) { showCustomer.value = false; reloadKey.value++ } }
    if (showLibPicker.value) MaterialPickerDialog(cid, onSent = { reloadKey.value++ }, onDismiss = { showLibPicker.value = false })

    if (showTransfer.value) {
        val pick = ChatScreenTransfer(scope, showTransfer, ctx, cid, msgs, loading, conv, title, err)
        AlertDialog(
            onDismissRequest = ChatScreenDismissTransfer(showTransfer),
            title = { Text(Lang.t("转接给谁")) },
            text = {
                if (transfers.value.isEmpty()) Text(Lang.t("没有其他客服"))
                else LazyColumn {
                    items(transfers.value, key = { it.id }) { m ->
                        Column(Modifier.fillMaxWidth().clickable { pick(m) }.padding(vertical = 10.dp)) {
                            Text(ChatScreenMemberName(m), fontSize = 15.sp)
                            Text(ChatScreenMemberStatus(m), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = ChatScreenDismissTransfer(showTransfer)) { Text(Lang.t("取消")) } },
        )
    }
}
