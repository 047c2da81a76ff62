/*
 * Lists quick replies fetched in an effect keyed on a tick, with an inline form for adding one and
 * a confirm dialog for deleting one. A successful add bumps the tick so the list reloads. The
 * delete handler is given the same tick and error state. The list stays null until the first load,
 * and that null is what separates the spinner from the empty state. The form gets its save result
 * through a done callback, so a failure can show inside the form and leave it open with its input.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.QuickReply
import com.gardania.kefu.ui.components.JCheckRow
import com.gardania.kefu.ui.components.JEmpty
import kotlinx.coroutines.launch

/** 快捷回复：列表（标题、公共标记、内容）、新建、删除前确认。 */
@Composable
fun QuickReplyScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val tick = remember { mutableStateOf(0) }
    // err is a state object instead of a delegated var so it can be handed to the delete handler.
    val err = remember { mutableStateOf("") }
    // A non-null value both opens the confirm dialog and names the item it would delete.
    val delTarget = remember { mutableStateOf<QuickReply?>(null) }
    var list by remember { mutableStateOf<List<QuickReply>?>(null) }
    var showNew by remember { mutableStateOf(false) }

    // Runs again on every tick change and clears the previous error; a failed load leaves list as
    // it was.
    LaunchedEffect(tick.value) {
        err.value = ""
        try { list = Api.quickReplies(ctx) } catch (e: Exception) { err.value = e.message ?: Lang.t("加载失败") }
    }

    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("快捷回复"), Lang.t("点右上角「新建」加一条。公共的整个团队都能用，私有的只有你自己看得到")) {
            // This button only opens the form; nothing is sent until the form saves.
            TextButton(onClick = { showNew = true }) { NewButtonText() }
        }
        if (err.value.isNotEmpty()) {
            Text(err.value, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
        }
        if (showNew) {
            // The save runs in the screen's scope. On success, done(null) comes first, then the
            // form closes and the tick bump reloads the list. On failure, done gets the message
            // and the form stays open.
            NewQuickReplyDialog(onDismiss = { showNew = false }, onSave = { title, body, pub, done ->
                scope.launch {
                    try {
                        Api.addQuickReply(ctx, title, body, pub)
                        done(null)
                        showNew = false
                        tick.value++
                    } catch (e: Exception) { done(e.message ?: Lang.t("保存失败")) }
                }
            })
        }
        // Copied to a local because list is a delegated var, and such a property cannot be
        // smart-cast in the when branches.
        val cur = list
        when {
            // The spinner appears only while there is no error, so a failed first load leaves just
            // the error text.
            cur == null -> if (err.value.isEmpty()) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            cur.isEmpty() -> JEmpty("💬", Lang.t("还没有快捷回复"), "")
            else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                // Rows are keyed by id, so they keep their identity across reloads.
                items(cur, key = { it.id }) { q ->
                    CardBox(Modifier.padding(vertical = 5.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // fill = false lets the title shrink to make room for the pill and
                            // button without claiming extra space. The weighted spacer after it
                            // then pushes the delete button to the end.
                            Text(q.title.ifBlank { Lang.t("（无标题）") }, Modifier.weight(1f, fill = false), fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            if (q.isPublic) { Spacer(Modifier.width(6.dp)); Pill(Lang.t("公共"), Color(0xFF4F7CFF)) }
                            Spacer(Modifier.weight(1f))
                            // This only marks the item; the deletion happens from the dialog's
                            // confirm button.
                            TextButton(onClick = { delTarget.value = q }) { Text(Lang.t("删除"), fontSize = 12.5.sp) }
                        }
                        Text(q.body, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.5.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }

    // Placed outside the column so it shows over the whole screen whenever delTarget is set;
    // dismissing and cancelling use the same clearing handler.
    delTarget.value?.let { q ->
        AlertDialog(
            onDismissRequest = QuickReplyClearDelTarget(delTarget),
            title = { Text(Lang.t("删除这条快捷回复？")) },
            text = { Text(q.title, fontSize = 13.sp) },
            confirmButton = { TextButton(onClick = QuickReplyDeleteClick(scope, delTarget, ctx, q, tick, err)) { Text(Lang.t("删除")) } },
            dismissButton = { TextButton(onClick = QuickReplyClearDelTarget(delTarget)) { Text(Lang.t("取消")) } },
        )
    }
}

/** 新建快捷回复：标题、内容、是否设为公共话术；onSave 的 done 收到 null 表示成功，否则是错误文字。 */
@Composable
private fun NewQuickReplyDialog(onDismiss: () -> Unit, onSave: (String, String, Boolean, (String?) -> Unit) -> Unit) {
    // The form's state is remembered inside this composable, so each time showNew turns false and
    // then true again the form starts blank.
    val title = remember { mutableStateOf("") }
    val body = remember { mutableStateOf("") }
    val pub = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    // Null means no error; it holds the text passed back through done after a failed save.
    val localErr = remember { mutableStateOf<String?>(null) }
    // Shown in place above the list rather than in a dialog window: a text field inside a dialog
    // window never lets Compose go idle under the Robolectric host.
    CardBox(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        Text(Lang.t("新建快捷回复"), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(title.value, NewQuickReplyDialogTitleChanged(title), label = { Text(Lang.t("标题（列表里显示）")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(body.value, NewQuickReplyDialogBodyChanged(body), label = { Text(Lang.t("话术内容")) }, minLines = 3, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(4.dp))
        JCheckRow(pub.value, Lang.t("设为公共话术"), null, NewQuickReplyDialogTogglePublic(pub))
        localErr.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismiss) { Text(Lang.t("取消")) }
            // Enabled only when no save is running and both title and body have non-whitespace
            // text.
            TextButton(
                onClick = NewQuickReplyDialogSave(onSave, busy, localErr, title, body, pub),
                enabled = !busy.value && title.value.isNotBlank() && body.value.isNotBlank(),
            ) { NewQuickReplyDialogSaveLabel(busy)(this) }
        }
    }
}
