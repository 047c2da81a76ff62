package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.launch

/**
 * The new-device page of the devices tab: kind, name, the Cloud API keys (not for a QR-login
 * device) and an optional proxy. Creating closes it and opens the new device's QR dialog
 * (createDeviceAndShowQr); a failure stays on the page.
 */
@Composable
internal fun NewDevicePage(
    showNew: MutableState<Boolean>,
    tick: MutableState<Int>,
    qrFor: MutableState<Pair<String, String>?>,
    notice: MutableState<String?>,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var kind by remember { mutableStateOf("baileys") }
    var name by remember { mutableStateOf("") }
    var pnid by remember { mutableStateOf("") }
    var token by remember { mutableStateOf("") }
    var px by remember { mutableStateOf(ProxyInput()) }
    val busy = remember { mutableStateOf(false) }
    val localErr = remember { mutableStateOf("") }

    Column(Modifier.fillMaxSize()) {
        PageHeader(Lang.t("新增 WhatsApp 号")) {
            TextButton(onClick = { showNew.value = false }, content = DevicesScreenLambdas.backLabel)
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(Lang.t("接入方式"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            // The third kind is the Cloud API with voice calls.
            for (k in listOf("baileys", "cloud_api", "cloud_voice")) {
                val sel = kind == k
                Column(
                    Modifier.fillMaxWidth().padding(vertical = 4.dp)
                        .border(if (sel) 2.dp else 1.dp, if (sel) MaterialTheme.colorScheme.primary else Color(0x22000000), RoundedCornerShape(10.dp))
                        .clickable { kind = k }.padding(12.dp)
                ) {
                    Text(ProviderTitle(k), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    Text(ProviderUpperCase(k) + " · " + ProviderHint(k), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
                }
            }
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("备注名（如：客服一号）")) }, singleLine = true)
            if (kind != "baileys") {
                OutlinedTextField(value = pnid, onValueChange = { pnid = it }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("Phone Number ID")) }, singleLine = true)
                OutlinedTextField(value = token, onValueChange = { token = it }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("Access Token")) }, singleLine = true)
            }
            Spacer(Modifier.height(12.dp))
            Text(Lang.t("住宅出口（可选）"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            OutlinedTextField(value = px.host, onValueChange = { px = px.copy(host = it) }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("IP / 主机")) }, singleLine = true)
            OutlinedTextField(value = px.port, onValueChange = { px = px.copy(port = it) }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("端口")) }, singleLine = true)
            OutlinedTextField(value = px.user, onValueChange = { px = px.copy(user = it) }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("账号（可选）")) }, singleLine = true)
            OutlinedTextField(value = px.pass, onValueChange = { px = px.copy(pass = it) }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("密码（可选）")) }, singleLine = true)
            OutlinedTextField(value = px.region, onValueChange = { px = px.copy(region = it) }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("地区（可选）")) }, singleLine = true)
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(Lang.t("协议"), fontSize = 12.sp, modifier = Modifier.padding(vertical = 6.dp))
                for (p in listOf("http", "socks5")) {
                    val sel = px.protocol == p
                    Box(
                        Modifier.background(if (sel) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(16.dp))
                            .clickable { px = px.copy(protocol = p) }.padding(horizontal = 14.dp, vertical = 6.dp)
                    ) { Text(p, fontSize = 12.sp, color = if (sel) Color.White else MaterialTheme.colorScheme.onSurface) }
                }
            }
            if (localErr.value.isNotBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(localErr.value, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
            }
            Spacer(Modifier.height(12.dp))
            Button(
                onClick = {
                    busy.value = true
                    scope.launch {
                        createDeviceAndShowQr(ctx, name.trim(), kind, pnid.trim(), token.trim(), px,
                            NewDevicePageErrorCallback(busy, localErr), showNew, tick, qrFor, notice)
                    }
                },
                enabled = !busy.value,
                modifier = Modifier.fillMaxWidth()
            ) { CreateButtonLabel(busy) }
            Spacer(Modifier.height(24.dp))
        }
    }
}
