package com.gardania.kefu.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.TagItem
import com.gardania.kefu.data.TagParent
import kotlinx.coroutines.launch

/**
 * 会话里的客户面板（盖在聊天页上）：当前标签、在分类树上改标签（可新建子标签）并保存，以及 AI 客户分析。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CustomerPanel(conv: ConvItem, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val stageCn = remember { listOf("screen", "potential", "valid", "won", "invalid").associateWith { stageLabel(it) } }
    val myTags = remember { mutableStateOf(conv.tags.orEmpty()) }
    val picked = remember { mutableStateOf(conv.tags.orEmpty().map { it.id }.toSet()) }
    val tree = remember { mutableStateOf<List<TagParent>>(emptyList()) }
    val newParent = remember { mutableStateOf<String?>(null) }
    val newName = remember { mutableStateOf("") }
    val editing = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val tagErr = remember { mutableStateOf("") }
    val stageHint = remember { mutableStateOf("") }
    val aiOpen = remember { mutableStateOf(false) }
    val aiBusy = remember { mutableStateOf(false) }
    val aiText = remember { mutableStateOf("") }

    LaunchedEffect(Unit) { loadTagTree(ctx, tree, newParent, tagErr) }

    // A page over the chat in its own window (no dialog window), closed by 关闭 or back.
    BackHandler(onBack = onDismiss)
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(Modifier.fillMaxSize().imePadding()) {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 6.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(Lang.t("客户资料"), fontSize = 17.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                TextButton(onClick = onDismiss) { Text(Lang.t("关闭")) }
            }
            HorizontalDivider()
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
                Text(conv.displayName.ifBlank { conv.pseudonym }, fontSize = 15.sp)
                if (stageHint.value.isNotEmpty()) {
                    Text(stageHint.value, fontSize = 12.sp, color = MaterialTheme.colorScheme.primary)
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(Lang.t("标签"), fontSize = 14.sp, modifier = Modifier.weight(1f))
                    if (!editing.value) TextButton(onClick = { editing.value = true }) { Text(Lang.t("编辑")) }
                }
                if (!editing.value) {
                    if (myTags.value.isEmpty()) Text(Lang.t("无"), fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        myTags.value.forEach { t -> SuggestionChip(onClick = {}, label = { Text(t.name, fontSize = 12.sp) }) }
                    }
                } else {
                    Text(Lang.t("只打二级标签，系统会自动判断阶段"), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    if (tree.value.isEmpty()) Text(Lang.t("还没有标签，下面新建一个"), fontSize = 13.sp)
                    tree.value.forEach { p ->
                        Text(p.name, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
                        if (p.children.isEmpty()) {
                            Text(Lang.t("还没有子标签，下面加一个"), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            p.children.forEach { t -> TagToggleChip(t, picked) }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        tree.value.forEach { p ->
                            FilterChip(
                                selected = newParent.value == p.id,
                                onClick = { newParent.value = p.id },
                                label = { Text(p.name, fontSize = 11.sp) }
                            )
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            value = newName.value,
                            onValueChange = { newName.value = it },
                            label = { Text(Lang.t("新子标签名")) },
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        TextButton(
                            onClick = {
                                busy.value = true
                                scope.launch { createTagAndReload(ctx, newName, newParent, tree, picked, tagErr, busy) }
                            },
                            enabled = !busy.value && newName.value.isNotBlank()
                        ) { Text(Lang.t("新建")) }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 6.dp)) {
                        Button(
                            onClick = {
                                busy.value = true
                                scope.launch { tagSaveTask(ctx, conv, picked, tree, myTags, stageCn, stageHint, editing, tagErr, busy) }
                            },
                            enabled = !busy.value
                        ) { Text(if (busy.value) Lang.t("保存中…") else Lang.t("保存")) }
                        OutlinedButton(onClick = {
                            editing.value = false
                            picked.value = myTags.value.map { it.id }.toSet()
                        }) { Text(Lang.t("取消")) }
                    }
                }
                if (tagErr.value.isNotEmpty()) {
                    Text(tagErr.value, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                }
                Spacer(Modifier.height(12.dp))
                OutlinedButton(
                    onClick = {
                        aiOpen.value = true
                        aiBusy.value = true
                        scope.launch { analyzeConversation(ctx, conv, stageCn, aiText, aiBusy) }
                    },
                    enabled = !aiBusy.value
                ) { Text(Lang.t("AI 客户分析")) }
                if (aiOpen.value) {
                    Surface(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = MaterialTheme.shapes.medium,
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp)
                    ) {
                        Column(Modifier.padding(10.dp)) {
                            Text(if (aiBusy.value) Lang.t("分析中…") else aiText.value, fontSize = 13.sp)
                            if (!aiBusy.value) TextButton(onClick = aiCloseAction(aiOpen)) { Text(Lang.t("知道了")) }
                        }
                    }
                }
            }
        }
    }
}

/** One child tag of the tree; a tap adds it to or removes it from the picked set. */
@Composable
private fun TagToggleChip(t: TagItem, picked: MutableState<Set<String>>) {
    val on = picked.value.contains(t.id)
    FilterChip(
        selected = on,
        onClick = { picked.value = if (on) picked.value - t.id else picked.value + t.id },
        label = { Text(t.name, fontSize = 12.sp) }
    )
}
