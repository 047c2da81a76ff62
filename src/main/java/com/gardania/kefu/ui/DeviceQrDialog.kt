package com.gardania.kefu.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.delay

/**
 * The login QR of one device (DevicesScreen's qrFor): the code drawn as a QR and the login state,
 * asked again every few seconds while the dialog is open. 刷新状态 asks now, 换一张 fetches a new code.
 */
@Composable
internal fun DeviceQrDialog(did: String, name: String, onClose: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val err = remember { mutableStateOf<String?>(null) }
    val code = remember { mutableStateOf("") }
    val qrBmp = remember { mutableStateOf<Bitmap?>(null) }
    val stateText = remember { mutableStateOf("") }

    LaunchedEffect(did) {
        loadQrDialog(scope, loading, err, ctx, did, code, qrBmp, stateText)
        while (true) {
            delay(3_000)
            QrDialogStateLauncher(scope, ctx, did, stateText, err).invoke()
        }
    }

    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = QrDialogStateLauncher(scope, ctx, did, stateText, err), content = DevicesScreenLambdas.refreshStateLabel)
        },
        dismissButton = {
            Row {
                TextButton(onClick = QrDialogReloadAction(scope, loading, err, ctx, did, code, qrBmp, stateText), content = DevicesScreenLambdas.reloadQrLabel)
                TextButton(onClick = onClose, content = DevicesScreenLambdas.closeLabel)
            }
        },
        title = { Text(Lang.t("扫码登录 · {0}", name)) },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                val bmp = qrBmp.value
                when {
                    loading.value -> CircularProgressIndicator()
                    bmp != null -> Image(
                        bitmap = bmp.asImageBitmap(),
                        contentDescription = Lang.t("WhatsApp 登录二维码"),
                        modifier = Modifier.size(220.dp).background(Color.White),
                        contentScale = ContentScale.Fit
                    )
                    err.value == null -> Text(Lang.t("服务端没返回二维码，可能引擎正在启动，稍等刷新"), fontSize = 12.sp, textAlign = TextAlign.Center)
                }
                Spacer(Modifier.height(10.dp))
                Text(
                    Lang.t("打开手机 WhatsApp → 设置 → 已连接的设备 → 连接设备，扫上面的码"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.5.sp,
                    textAlign = TextAlign.Center
                )
                if (stateText.value.isNotBlank()) {
                    Spacer(Modifier.height(6.dp))
                    Text(stateText.value, fontSize = 13.sp)
                }
                err.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
            }
        }
    )
}
