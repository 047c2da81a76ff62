package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Device
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JEmpty

/**
 * The devices tab: the list from Api.devices, reloaded whenever tick moves (refresh, retry, a row's
 * state check); a row opens the device through onOpenSelect. 新增 opens the new-device page; qrFor
 * (a row's 扫码登录, or a device just created) shows the QR dialog.
 */
@Composable
fun DevicesScreen(onOpenSelect: (Device) -> Unit = DevicesScreenDeviceAction) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val tick = remember { mutableStateOf(0) }
    // id to name of the device whose login QR is asked for.
    val qrFor = remember { mutableStateOf<Pair<String, String>?>(null) }
    var list by remember { mutableStateOf<List<Device>?>(null) }
    var err by remember { mutableStateOf("") }
    val showNew = remember { mutableStateOf(false) }
    // A message left by the new-device page (created, but no id came back).
    val notice = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(tick.value) {
        err = ""
        try {
            list = Api.devices(ctx)
        } catch (e: Exception) {
            err = e.message ?: Lang.t("加载失败")
        }
    }

    if (showNew.value) {
        NewDevicePage(showNew, tick, qrFor, notice)
        return
    }
    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("设备")) {
            TextButton(onClick = DevicesScreenShowNewAction(showNew), content = DevicesScreenLambdas.addLabel)
            TextButton(onClick = DevicesScreenBumpTickAction(tick), content = DevicesScreenLambdas.refreshLabel)
        }
        notice.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 18.dp)) }
        val items = list
        when {
            items == null && err.isNotBlank() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(err, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
                    TextButton(onClick = DevicesScreenBumpTickAction(tick), content = DevicesScreenLambdas.retryLabel)
                }
            }
            items == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
            }
            items.isEmpty() -> JEmpty("📱", Lang.t("还没有绑定号码"), "")
            else -> {
                val row = DevicesItemContent(items, onOpenSelect, qrFor, scope, ctx, tick)
                LazyColumn(Modifier.fillMaxSize()) {
                    items(items.size, key = { items[it].id }) { i -> row(this, i) }
                }
            }
        }
    }
    // Closing reloads the list, so a device that has just logged in shows online.
    qrFor.value?.let { (id, name) -> DeviceQrDialog(id, name, onClose = { qrFor.value = null; tick.value++ }) }
}
