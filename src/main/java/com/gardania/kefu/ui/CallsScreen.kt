package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.CallItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JEmpty

/** 通话记录：语音和视频通话的历史，刷新 / 失败重试。 */
@Composable
fun CallsScreen() {
    val ctx = LocalContext.current
    val tick = remember { mutableStateOf(0) }
    val calls = remember { mutableStateOf<List<CallItem>?>(null) }
    var err by remember { mutableStateOf("") }

    LaunchedEffect(tick.value) {
        err = ""
        try { calls.value = Api.calls(ctx) } catch (e: Exception) { err = e.message ?: Lang.t("加载失败"); calls.value = null }
    }

    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("通话记录"), Lang.t("语音和视频通话结束后，时长和录制会归档到这里")) {
            TextButton(onClick = IncrementTickAction(tick)) { RefreshButtonContent() }
        }
        val list = calls.value
        when {
            err.isNotEmpty() -> Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(10.dp))
                TextButton(onClick = IncrementTickAction(tick), content = RetryButtonLabel)
            }
            list == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            list.isEmpty() -> JEmpty("📞", Lang.t("还没有通话记录"), "")
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(list.size) { i -> loadListRow({ c: CallItem -> CallItemRow(c) }, calls, i) }
            }
        }
    }
}
