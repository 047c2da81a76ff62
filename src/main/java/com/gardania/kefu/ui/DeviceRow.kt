package com.gardania.kefu.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Device
import com.gardania.kefu.data.Lang

/** One device: name, phone and state line; tap opens it, the buttons check its state or show its QR. */
@Composable
fun DeviceRow(device: Device, onOpen: () -> Unit, onShowQR: () -> Unit, onCheckState: () -> Unit) {
    val name = device.name.ifBlank { Lang.t("未命名号") }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(start = 16.dp, end = 8.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LetterAvatar(name)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(name, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(3.dp))
            // The server's state text when it has one, otherwise online / offline.
            val state = device.stateText?.ifBlank { null } ?: if (device.online) Lang.t("在线") else Lang.t("离线")
            Text(listOfNotNull(device.phone?.ifBlank { null }, state).joinToString(" · "),
                color = if (device.online) Color(0xFF16A34A) else Color(0xFF9CA3AF), fontSize = 11.5.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        TextButton(onClick = onCheckState, content = DevicesScreenLambdas.refreshStateLabel)
        if (!device.online) TextButton(onClick = onShowQR) { Text(Lang.t("扫码登录"), fontSize = 13.sp) }
    }
}
