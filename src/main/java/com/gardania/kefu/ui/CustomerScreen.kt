package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Contact
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JEmpty

/** The customers tab: the CRM contact list (Api.contacts); a row opens the contact. */
@Composable
fun CustomerScreen(onOpenContact: (String) -> Unit) {
    val ctx = LocalContext.current
    val list = remember { mutableStateOf<List<Contact>?>(null) }
    val selecting = remember { mutableStateOf(false) }
    val picked = remember { mutableStateOf(emptySet<String>()) }
    var err by remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        try {
            list.value = Api.contacts(ctx).items
        } catch (e: Exception) {
            err = e.message ?: Lang.t("加载失败")
        }
    }

    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("客户"))
        val items = list.value
        when {
            items == null && err.isNotBlank() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
            items == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
            }
            items.isEmpty() -> JEmpty("👥", Lang.t("还没有客户资料"), Lang.t("客户发来第一条消息后，会出现在这里"))
            else -> {
                val row = CustomerListItem(list, onOpenContact, selecting, picked)
                LazyColumn(Modifier.fillMaxSize()) {
                    items(items.size, key = { items[it].id }) { i -> with(row) { invoke(i) } }
                }
            }
        }
    }
}
