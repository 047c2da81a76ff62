/*
 * Loads the channel page from Api.channels and splits its items into a WhatsApp group and an
 * everything-else group, each drawn as a LazyColumn section. Loading is keyed on tickState, so any
 * change to its value re-runs the fetch; the refresh button, the retry button and the per-row
 * helpers are all given that holder. busyState, messageState and qrOfState are passed as
 * MutableState objects so helper item builders can write back to them. The connect-test message
 * dialog and the customer QR dialog are composed after the column and open whenever their state is
 * set. qrBitmap turns a link into a bitmap with zxing's QRCodeWriter, and ChRow renders one
 * channel's status, route and actions.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ChItem
import com.gardania.kefu.data.ChPage
import com.gardania.kefu.data.Lang

/**
 * 渠道页：按 WhatsApp 与其他渠道分组展示渠道账号。
 */
@Composable
fun OmniChannelsScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val clip = LocalClipboardManager.current
    var page by remember { mutableStateOf<ChPage?>(null) }
    var err by remember { mutableStateOf("") }
    // Kept as the raw state object, not a delegate, because it is both the LaunchedEffect key and
    // a value handed to the action builders.
    val tickState = remember { mutableIntStateOf(0) }
    // These holders are passed by reference to the row builders, so writes made there are seen
    // here; message and qrOf also get local delegates for reading and clearing.
    val busyState = remember { mutableStateOf("") }
    val messageState = remember { mutableStateOf("") }
    var message by messageState
    val qrOfState = remember { mutableStateOf<ChItem?>(null) }
    var qrOf by qrOfState

    // err is cleared first but page is not, so a refresh keeps the old list visible until the new
    // page arrives. After a failure, page is null, so a retry shows the spinner.
    LaunchedEffect(tickState.intValue) {
        err = ""
        // If the exception has no message, a localized fallback is used so that err is never empty
        // on failure.
        try { page = Api.channels(ctx) } catch (e: Exception) { err = e.message ?: Lang.t("加载失败"); page = null }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        PageHeader(Lang.t("消息渠道"), Lang.t("一个渠道账号 = 一台独立设备：独立密钥、独立出口、独立会话，互不串号。")) {
            TextButton(onClick = OmniTickIncrementAction(tickState)) { OmniRefreshButtonLabel() }
        }
        // An error wins over any page; return@Column skips the list entirely.
        if (err.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(10.dp))
                    TextButton(onClick = OmniTickIncrementAction(tickState), content = RetryButtonLabel)
                }
            }
            return@Column
        }
        val cur = page
        // A null page with no error means a load is in flight, either the first load or a retry
        // after a failure.
        if (cur == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Column
        }
        val items = cur.items
        // The channel match is exact and case-sensitive, so a value such as "WhatsApp" lands in
        // others.
        val wa = items.filter { it.channel == "whatsapp" }
        val others = items.filter { it.channel != "whatsapp" }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
        ) {
            item(content = GroupTitleItem)
            item(content = GroupDescriptionItem)
            // items(0) adds no rows, so the hint is the only entry in an empty group.
            if (wa.isEmpty()) item { OmniWhatsAppEmptyHint() }
            // The builder returns a function that is invoked here with the item scope and the row
            // index.
            items(wa.size) { i -> WhatsAppChannelItemContent(wa)(this, i) }
            item { OmniOtherChannelsTitle() }
            if (others.isEmpty()) item { OmniOtherChannelsEmptyHint() }
            // Other-channel rows also receive the current page, the coroutine scope and the shared
            // holders, so their callbacks can set busy, message, tick and the QR target.
            items(others.size) { i ->
                OmniChannelsItemContent(others, busyState, cur, scope, messageState, ctx, tickState, qrOfState)(this, i)
            }
            item { OmniListBottomSpacer() }
        }
    }

    // isNotBlank means a whitespace-only message opens no dialog.
    if (message.isNotBlank()) {
        AlertDialog(
            onDismissRequest = { message = "" },
            confirmButton = { TextButton(onClick = ClearMessageAction(messageState), content = AcknowledgeButtonLabel) },
            title = ConnectTestTitle,
            text = { Text(message, fontSize = 13.sp) }
        )
    }
    // onCopy sets message but leaves qrOf set, so the confirmation dialog appears while the QR
    // dialog stays open.
    qrOf?.let { item ->
        CustomerQrDialog(
            item = item,
            onClose = { qrOf = null },
            onCopy = { link -> clip.setText(AnnotatedString(link)); message = Lang.t("已复制") }
        )
    }
}

@Composable
internal fun GroupTitle(title: String, hint: String) {
    // The hint line is dropped when blank, so the title then carries only its padding.
    Column(modifier = Modifier.padding(top = 14.dp, bottom = 4.dp)) {
        Text(title, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)
        if (hint.isNotBlank()) {
            Text(hint, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
internal fun EmptyHint(text: String) {
    Text(
        text,
        modifier = Modifier.padding(vertical = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.5.sp
    )
}

/** 展示后端拿到的客户链接二维码，供客户扫描接入。 */
@Composable
private fun CustomerQrDialog(item: ChItem, onClose: () -> Unit, onCopy: (String) -> Unit) {
    val ctx = LocalContext.current
    var link by remember { mutableStateOf("") }
    var err by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(true) }

    // Runs once per item id. loading is cleared in finally, so the spinner ends on success and on
    // failure alike.
    LaunchedEffect(item.id) {
        try {
            val qr = Api.channelQr(ctx, item.id)
            link = qr.link
        } catch (e: Exception) {
            err = e.message ?: Lang.t("这个渠道没有给客户扫的二维码")
        } finally {
            loading = false
        }
    }

    // Copy is enabled only with a non-blank link, so it stays disabled after an error.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = { onCopy(link) }, enabled = link.isNotBlank(), content = CopyLinkButtonLabel)
        },
        dismissButton = { TextButton(onClick = onClose, content = CloseButtonLabel) },
        title = ClientCodeTitle,
        text = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The order matters: the spinner shows until loading ends, then an error if one
                // was set, and only otherwise the code.
                when {
                    loading -> CircularProgressIndicator()
                    err.isNotEmpty() -> Text(err, color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
                    else -> {
                        // Keyed on link, so the 640×640 bitmap is built once per link rather than
                        // on each recomposition. A null result skips the image, but the caption
                        // and link still show.
                        val bmp = remember(link) { qrBitmap(link) }
                        if (bmp != null) {
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = Lang.t("客户码"),
                                modifier = Modifier.size(220.dp).background(Color.White),
                                contentScale = ContentScale.Fit
                            )
                        }
                        Spacer(Modifier.height(10.dp))
                        Text(
                            Lang.t("扫这个码就能和客户连上"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 11.5.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(6.dp))
                        Text(link, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.5.sp, maxLines = 2)
                    }
                }
            }
        }
    )
}

/** 把链接画成方形二维码位图（需 zxing core 依赖）。失败返回 null。 */
internal fun qrBitmap(text: String, size: Int = 640): android.graphics.Bitmap? {
    // A blank link returns null before zxing is called.
    if (text.isBlank()) return null
    return try {
        // MARGIN 1 keeps a thin quiet zone, and the UTF-8 character set lets non-ASCII links
        // encode.
        val hints = mapOf(
            com.google.zxing.EncodeHintType.MARGIN to 1,
            com.google.zxing.EncodeHintType.CHARACTER_SET to "UTF-8"
        )
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(
            text, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints
        )
        val bmp = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
        // Each pixel is copied one by one; at the default size this is 640 × 640 = 409,600
        // setPixel calls.
        for (x in 0 until size) {
            for (y in 0 until size) {
                bmp.setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
            }
        }
        bmp
    } catch (_: Exception) { null }
}

/**
 * 单渠道行：连接状态与出口。
 */
@Composable
internal fun ChRow(
    item: ChItem,
    busy: Boolean,
    showTest: Boolean,
    showQr: Boolean,
    onTest: () -> Unit,
    onQr: () -> Unit
) {
    // Lowercasing lets "Active" or "ONLINE" match the lists below.
    val st = item.status.lowercase()
    // whatsapp and webchat are never flagged as missing credentials.
    val noCreds = !item.hasCreds && item.channel != "whatsapp" && item.channel != "webchat"
    // Explicit statuses are checked before noCreds. For example, a telegram row with status
    // "connected" and hasCreds false shows as connected. A telegram row with status "error" and no
    // credentials shows the token prompt. Otherwise lastError is cut to 24 characters, or a
    // default is used when it is null.
    val (label, color) = when {
        st == "pending" -> Lang.t("需填令牌") to Color(0xFFF59E0B)
        st == "unverified" -> Lang.t("待验证") to Color(0xFFF59E0B)
        st in listOf("active", "connected", "open", "online") -> Lang.t("已连接") to Color(0xFF22C55E)
        noCreds -> Lang.t("需填令牌") to Color(0xFFF59E0B)
        else -> (item.lastError?.take(24) ?: Lang.t("没通")) to Color(0xFFE5484D)
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(14.dp))
            .padding(14.dp)
    ) {
        // 渠道图标 + 优先显示设备名，没填才回退手机号或 id 前8位
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(chIcon(item.channel), fontSize = 15.sp)
            Spacer(Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                // displayPhone replaces the device name only when the phone is non-null; an empty
                // phone string is shown as is.
                val shown = item.deviceName.ifBlank { item.displayPhone ?: item.id.take(8) }
                Text(shown, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                // A blank channelName falls back to the raw channel key.
                Text(
                    "${item.channelName.ifBlank { item.channel }} · ${Lang.t("会话数")} ${item.convCount}",
                    fontSize = 11.5.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Text(label, color = color, fontSize = 11.sp)
        }
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both a null proxy and a proxy with a blank host show the direct-server text;
            // otherwise the route reads host, colon, port.
            val route = item.proxy?.let { if (it.host.isNotBlank()) "${it.host}:${it.port}" else Lang.t("服务器直连") }
                ?: Lang.t("服务器直连")
            Text(
                Lang.t("出口") + ": " + route,
                modifier = Modifier.weight(1f),
                fontSize = 11.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            if (showQr) TextButton(onClick = onQr, content = ClientCodeLabel)
            if (showTest) {
                // While busy, the button is disabled and its label becomes an ellipsis, which
                // blocks repeat tests.
                TextButton(onClick = onTest, enabled = !busy) {
                    Text(if (busy) "…" else Lang.t("测连接"), fontSize = 12.5.sp)
                }
            }
        }
        // 非 WhatsApp 渠道单独露出 webhook 地址
        if (item.channel != "whatsapp") {
            val hook = item.hookUrl
            // The address is shown only when it is non-null and non-blank, on a single line.
            if (!hook.isNullOrBlank()) {
                Text(hook, fontSize = 10.5.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
            }
        }
    }
}

/**
 * Keys are matched exactly; any unlisted channel gets the generic glyph.
 */
private fun chIcon(ch: String): String = when (ch) {
    "whatsapp" -> "✆"
    "telegram" -> "✈"
    "messenger" -> "f"
    "instagram" -> "◎"
    "line" -> "L"
    "viber" -> "V"
    "webchat" -> "W"
    else -> "◈"
}
