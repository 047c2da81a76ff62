/*
 * Draws one chat message with its long-press actions and voice playback. Bubble derives out, voice
 * and recalled from the Msg and keeps the menu, recall-confirm and player state in remember. It
 * passes those states to the ChatScreenBubble handlers. playVoice swaps the MediaPlayer held in
 * player, and bubbleTime and statusText format the line under the bubble.
 */
package com.gardania.kefu.ui

import android.media.MediaPlayer
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * 一条消息气泡：引用预览、正文（撤回则显示撤回提示）、译文（translated 优先，否则服务端的 body_translated）、
 * 时间与发送状态。长按出菜单：复制、引用、翻译，自己发出的还可撤回（先确认，确认后才调 onAction）。
 * A voice message plays its media_url on tap through a MediaPlayer that is released when the bubble leaves.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Bubble(
    m: Msg,
    cid: String,
    translated: String?,
    onAction: () -> Unit,
    onQuote: () -> Unit,
    onCopy: () -> Unit,
    onTranslate: () -> Unit,
) {
    // Outgoing messages align to the end and use primaryContainer; incoming ones use
    // surfaceVariant.
    val out = m.direction == "out"
    val showActions = remember { mutableStateOf(false) }
    val confirmRecall = remember { mutableStateOf(false) }
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    // Keyed on cid and m.id, so the old effect is disposed both when the bubble leaves and when
    // the same slot shows another message.
    DisposableEffect(cid, m.id) { ChatScreenBubbleDispose(this, player) }
    // A voice message needs a media_url plus an audio type or audio mime; for example, msgType
    // "file" with mime "audio/ogg" still counts.
    val voice = m.mediaUrl != null && (m.msgType == "voice" || m.msgType == "audio" || m.mediaMime.orEmpty().startsWith("audio"))
    // The presence of recalledAt alone marks a recall; recallNote only adds text.
    val recalled = m.recalledAt != null

    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalAlignment = if (out) Alignment.End else Alignment.Start,
    ) {
        Box {
            // A tap plays voice only when the message is not recalled; a long press opens the
            // action menu.
            Column(
                Modifier.widthIn(max = 300.dp)
                    .background(
                        if (out) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                        RoundedCornerShape(14.dp),
                    )
                    .combinedClickable(
                        onClick = { if (voice && !recalled) playVoice(m, player) },
                        onLongClick = { setBubbleShowActions(showActions, true) },
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                // A blank reply preview is skipped along with its spacer.
                m.replyPreview?.takeIf { it.isNotBlank() }?.let { q ->
                    Text(
                        Lang.t("回复：{0}", q),
                        fontSize = 12.sp, maxLines = 2,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.height(4.dp))
                }
                when {
                    // Recall is checked before voice, so a recalled voice message shows the recall
                    // text and no play label.
                    recalled -> Text(
                        Lang.t("（消息已撤回）") + (m.recallNote?.takeIf { it.isNotBlank() }?.let { " $it" } ?: ""),
                        fontStyle = FontStyle.Italic, fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // The duration is rounded, so 3.6 gives 4″; a null duration leaves only the
                    // label.
                    voice -> Text("▶ " + Lang.t("语音") + (m.mediaDur?.let { " ${it.roundToInt()}″" } ?: ""), fontSize = 15.sp)
                    else -> Text(m.body.ifBlank { Lang.t("[非文字消息]") }, fontSize = 15.sp)
                }
                // A blank translated value from the caller still wins here, so the server's
                // body_translated is then not shown.
                val tr = translated ?: m.bodyTranslated
                if (!recalled && !tr.isNullOrBlank()) {
                    HorizontalDivider(Modifier.padding(vertical = 4.dp))
                    Text(tr, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            DropdownMenu(expanded = showActions.value, onDismissRequest = { setBubbleShowActions(showActions, false) }) {
                DropdownMenuItem(text = { Text(Lang.t("复制")) }, onClick = ChatScreenBubbleCopy(onCopy, showActions))
                DropdownMenuItem(text = { Text(Lang.t("引用")) }, onClick = ChatScreenBubbleQuote(onQuote, showActions))
                DropdownMenuItem(text = { Text(Lang.t("翻译")) }, onClick = ChatScreenBubbleTranslate(onTranslate, showActions))
                // Recall is offered only on outgoing messages that are not yet recalled.
                if (out && !recalled) {
                    DropdownMenuItem(text = { Text(Lang.t("撤回")) }, onClick = ChatScreenBubbleRecall(showActions, confirmRecall))
                }
            }
        }
        // The status part is added only for outgoing messages with a non-blank status.
        Text(
            bubbleTime(m.createdAt) + if (out && m.status.isNotBlank()) " · " + statusText(m.status) else "",
            fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 2.dp, start = 4.dp, end = 4.dp),
        )
        m.error?.takeIf { it.isNotBlank() }?.let {
            Text(it, fontSize = 11.sp, color = MaterialTheme.colorScheme.error)
        }
    }

    // Dismissing the dialog and pressing cancel use the same handler.
    if (confirmRecall.value) {
        AlertDialog(
            onDismissRequest = ChatScreenBubbleCancelRecall(confirmRecall),
            title = { Text(Lang.t("撤回这条消息？")) },
            text = { Text(Lang.t("客户那边也会消失（2 天内可撤回）")) },
            confirmButton = { TextButton(onClick = ChatScreenBubbleConfirmRecall(onAction, confirmRecall)) { Text(Lang.t("撤回")) } },
            dismissButton = { TextButton(onClick = ChatScreenBubbleCancelRecall(confirmRecall)) { Text(Lang.t("取消")) } },
        )
    }
}

/** Plays the voice message from the start, releasing the one playing before; a relative url is on Api.BASE. */
private fun playVoice(m: Msg, player: MutableState<MediaPlayer?>) {
    // Release errors are swallowed so a new play still starts. player is nulled first, so a failed
    // setup below leaves no player stored.
    runCatching { bubblePlayer(player)?.release() }
    setBubblePlayer(player, null)
    // A url starting with "/" gets Api.BASE in front; any other value is used as given.
    val url = m.mediaUrl.orEmpty().let { if (it.startsWith("/")) Api.BASE + it else it }
    runCatching {
        // prepareAsync keeps preparation off the calling thread, and the prepared listener starts
        // playback. Failures thrown here, such as from setDataSource, are caught by runCatching,
        // and then nothing is stored.
        MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }.onSuccess { setBubblePlayer(player, it) }
}

/**
 * Unknown statuses are shown as their raw string.
 */
private fun statusText(s: String): String = when (s) {
    "sent" -> Lang.t("已发送")
    "delivered" -> Lang.t("已送达")
    "read" -> Lang.t("已读")
    "failed" -> Lang.t("发送失败")
    "pending" -> Lang.t("发送中")
    else -> s
}

/** created_at in local time, "MM-dd HH:mm"; unparsable text is shown as it is. */
private fun bubbleTime(at: String): String = runCatching {
    // The text must carry an offset to parse, and it is then converted to the device's zone. A
    // value without an offset falls back to the raw string.
    OffsetDateTime.parse(at).atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"))
}.getOrDefault(at)
