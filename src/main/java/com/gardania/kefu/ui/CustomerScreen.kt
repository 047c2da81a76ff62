package com.gardania.kefu.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Contact
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.TagItem
import com.gardania.kefu.ui.components.JEmpty

/**
 * The customers tab: the CRM contact list (Api.contacts) with search, stage and tag filters, and
 * multi-select to add a tag to many customers at once; a row opens the contact.
 */
@Composable
fun CustomerScreen(onOpenContact: (String) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val list = remember { mutableStateOf<List<Contact>?>(null) }
    val selecting = remember { mutableStateOf(false) }
    val picked = remember { mutableStateOf(emptySet<String>()) }
    val stage = remember { mutableStateOf("") }
    val tagId = remember { mutableStateOf("") }
    val tagPicker = remember { mutableStateOf(false) }
    val msg = remember { mutableStateOf<String?>(null) }
    val tick = remember { mutableStateOf(0) }
    val tags = remember { mutableStateOf<List<TagItem>>(emptyList()) }
    var keyword by remember { mutableStateOf("") }
    var err by remember { mutableStateOf("") }
    val stages = remember { listOf("screen", "potential", "valid", "won", "invalid").map { it to stageLabel(it) } }

    LaunchedEffect(Unit) {
        // Without tags the row shows only the stage chips.
        runCatching { tags.value = Api.tags(ctx) }
    }
    // keyword is read here but is not a key: the search action bumps tick.
    LaunchedEffect(stage.value, tagId.value, tick.value) {
        try {
            list.value = Api.contacts(ctx, keyword, stage.value, tagId.value, "recent").items
            err = ""
        } catch (e: Exception) {
            err = e.message ?: Lang.t("加载失败")
        }
    }

    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("客户")) {
            TextButton(onClick = remember { SelectingToggle(selecting, picked) }) { SelectLabel(selecting) }
        }
        OutlinedTextField(value = keyword, onValueChange = { keyword = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), singleLine = true,
            placeholder = { Text(Lang.t("搜索姓名、电话、公司、邮箱")) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { tick.value++ }),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(unfocusedBorderColor = Color.Transparent, focusedBorderColor = Color.Transparent,
                focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant, unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant))
        Spacer(Modifier.height(10.dp))
        val stageChip = remember { StageChipContent(stages, stage) }
        val tagChip = remember { TagChipContent(tags, tagId) }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item { AllFilterChip(stage, tagId) }
            items(stages.size) { stageChip(this, it) }
            items(tags.value.size) { tagChip(this, it) }
        }
        if (selecting.value) {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(Lang.t("已选 {0} 位", picked.value.size), modifier = Modifier.weight(1f), fontSize = 12.5.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                TextButton(onClick = remember { OpenTagPicker(tagPicker) }, enabled = picked.value.isNotEmpty()) { Text(Lang.t("打标签")) }
            }
        }
        msg.value?.let {
            Text(it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = MaterialTheme.colorScheme.primary, fontSize = 12.5.sp)
        }
        Spacer(Modifier.height(6.dp))
        val items = list.value
        when {
            items == null && err.isNotBlank() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
            items == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
            }
            items.isEmpty() && (keyword.isNotBlank() || stage.value != "" || tagId.value != "") ->
                JEmpty("🔍", Lang.t("没有符合条件的客户"), Lang.t("换个筛选条件或清空搜索词再试"))
            items.isEmpty() -> JEmpty("👥", Lang.t("还没有客户资料"), Lang.t("客户发来第一条消息后，会出现在这里"))
            else -> {
                val row = CustomerListItem(list, onOpenContact, selecting, picked)
                LazyColumn(Modifier.fillMaxSize()) {
                    items(items.size, key = { items[it].id }) { i -> with(row) { invoke(i) } }
                }
            }
        }
    }

    if (tagPicker.value) {
        val close = remember { CloseTagPicker(tagPicker) }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = {},
            dismissButton = { TextButton(onClick = close) { Text(Lang.t("取消")) } },
            title = { Text(Lang.t("选择标签")) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    tags.value.forEach { t ->
                        Text("#${t.name}", fontSize = 14.sp, modifier = Modifier.fillMaxWidth()
                            .clickable(onClick = BulkTagLauncher(scope, ctx, t, picked, tagPicker, msg, selecting, tick))
                            .padding(vertical = 10.dp))
                    }
                }
            }
        )
    }
}
