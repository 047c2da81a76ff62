package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.MyHookDelivery
import com.gardania.kefu.data.MyHookPage

/** Webhook 事件代码 -> 显示标签；未知的代码原样显示。 */
fun hookEventLabel(event: String): String = when (event) {
    "message.new" -> Lang.t("新消息")
    "conversation.new" -> Lang.t("新会话")
    "conversation.assigned" -> Lang.t("会话被分配")
    "conversation.closed" -> Lang.t("会话结束")
    "test" -> Lang.t("测试事件")
    else -> event
}

/**
 * 我的 Webhook（owner / manager）：近 7 天统计和各 hook 卡片；展开一张看它的投递记录。Refresh reloads
 * the list and collapses the open card.
 */
@Composable
fun MyHooksScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val tick = remember { mutableStateOf(0) }
    val page = remember { mutableStateOf<MyHookPage?>(null) }
    val err = remember { mutableStateOf("") }
    val openId = remember { mutableStateOf<String?>(null) }
    val deliv = remember { mutableStateOf<List<MyHookDelivery>?>(null) }
    val dErr = remember { mutableStateOf("") }

    LaunchedEffect(tick.value) {
        try {
            page.value = Api.myHooks(ctx)
            err.value = ""
        } catch (e: Exception) {
            err.value = e.message ?: Lang.t("加载失败")
        }
    }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(err.value, Modifier.weight(1f).padding(start = 8.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
            TextButton(onClick = MyHooksScreenReset(tick, openId, deliv), content = MoreScreensRefreshButtonLabel.content)
        }
        val p = page.value
        if (p != null) LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp), verticalArrangement = Arrangement.Top) {
            item { MyHooksStatSummary(p.stats7d)(this) }
            if (p.items.isEmpty()) item(content = MyHooksEmptyHintItem.content)
            val row = MyHooksItemContent(p.items, openId, scope, deliv, dErr, ctx)
            items(p.items.size, key = { p.items[it].id }) { i -> row(this, i) }
            item(content = MyHooksBottomSpacer.content)
        }
    }
}
