package com.gardania.kefu.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JSection
import kotlinx.coroutines.launch
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// 存储：看待上云文件数、配凭据、连通测试、手动同步一轮。
private val PROVIDERS = listOf("tencent_cos" to "腾讯云 COS", "aliyun_oss" to "阿里云 OSS", "qiniu_kodo" to "七牛云 Kodo", "local" to "服务器本地")

/**
 * Unknown provider codes are shown as the raw code, not translated.
 */
private fun providerLabel(p: String) = when (p) {
    "tencent_cos" -> Lang.t("腾讯云 COS"); "aliyun_oss" -> Lang.t("阿里云 OSS"); "qiniu_kodo" -> Lang.t("七牛云 Kodo"); "local" -> Lang.t("服务器本地"); else -> p
}

@Composable
fun StorageScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val y = MaterialTheme.colorScheme.primary
    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    var provider by remember { mutableStateOf("local") }
    var total by remember { mutableStateOf(0) }
    var media by remember { mutableStateOf(0) }
    var rec by remember { mutableStateOf(0) }
    var isCloud by remember { mutableStateOf(false) }
    val cfgs = remember { mutableStateListOf<StorageCfg>() }
    var busy by remember { mutableStateOf(false) }
    var msg by remember { mutableStateOf("") }
    // 新增表单
    var formOpen by remember { mutableStateOf(false) }
    var fProvider by remember { mutableStateOf("tencent_cos") }
    var fBucket by remember { mutableStateOf("") }
    var fRegion by remember { mutableStateOf("") }
    var fDomain by remember { mutableStateOf("") }
    var fKey1 by remember { mutableStateOf("") }  // id / keyId / key
    var fKey2 by remember { mutableStateOf("") }  // secret
    var pickOpen by remember { mutableStateOf(false) }
    var showKeys by remember { mutableStateOf(false) }

    // This launches its own coroutine, so callers do not wait for it and it manages busy on its
    // own. Missing fields fall back to local, 0 or false.
    fun refresh() {
        scope.launch {
            busy = true
            try {
                val p = Api.storagePending(ctx)
                provider = p["provider"]?.jsonPrimitive?.contentOrNull ?: "local"
                total = p["total"]?.jsonPrimitive?.intOrNull ?: 0
                media = p["media"]?.jsonPrimitive?.intOrNull ?: 0
                rec = p["recordings"]?.jsonPrimitive?.intOrNull ?: 0
                isCloud = p["cloud"]?.jsonPrimitive?.booleanOrNull ?: false
                val list = Api.storageConfigs(ctx)
                // The list is cleared only after both requests return, so a failed read leaves the
                // previous entries on screen.
                cfgs.clear()
                list["items"]?.jsonArray?.forEach {
                    val o = it.jsonObject
                    // A missing id becomes the empty string, and the test and set-default buttons
                    // pass that value through unchanged.
                    cfgs.add(StorageCfg(o["id"]?.jsonPrimitive?.contentOrNull ?: "", o["provider"]?.jsonPrimitive?.contentOrNull ?: "local", o["bucket"]?.jsonPrimitive?.contentOrNull ?: "", o["region"]?.jsonPrimitive?.contentOrNull ?: "", o["is_default"]?.jsonPrimitive?.booleanOrNull ?: false))
                }
            } catch (e: Exception) { msg = e.message ?: Lang.t("读取失败：") } finally { busy = false }
        }
    }

    LaunchedEffect(Unit) { refresh() }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).padding(14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        JSection(Lang.t("当前状态")) {
            Text(providerLabel(provider), color = y, fontSize = 20.sp)
            Spacer(Modifier.height(4.dp))
            Text(Lang.t("待同步") + " $total  (" + Lang.t("素材") + " $media / " + Lang.t("录音") + " $rec)", color = dim, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))
            // Enabled only when the server reports cloud storage and at least one pending file, so
            // a local-only setup never calls the sync endpoint.
            Button(enabled = !busy && isCloud && total > 0, onClick = {
                scope.launch {
                    busy = true; msg = Lang.t("同步中…")
                    var moved = 0; var rounds = 0
                    try {
                        // 一轮处理量有限，循环到待传清零或卡住为止
                        while (rounds < 60) {
                            rounds++
                            val r = Api.storageSync(ctx, 50)
                            val mv = r["moved"]?.jsonPrimitive?.intOrNull ?: 0
                            val rem = r["remaining"]?.jsonPrimitive?.intOrNull ?: 0
                            moved += mv
                            msg = Lang.t("同步中…") + " $moved"
                            // The loop stops when nothing remains, or when a round moved zero
                            // files, because otherwise a stuck file would repeat the same call
                            // until the cap.
                            if (rem <= 0 || mv == 0) break
                        }
                        msg = if (moved > 0) Lang.t("完成：搬到云上") + " $moved " + Lang.t("个，链接已回写") else Lang.t("没有需要搬的文件")
                    } catch (e: Exception) { msg = "" + (e.message ?: "") } finally { busy = false; refresh() }
                }
            }, modifier = Modifier.fillMaxWidth()) { Text(Lang.t("立即同步待上云文件")) }
            if (msg.isNotBlank()) { Spacer(Modifier.height(8.dp)); Text(msg, color = dim, fontSize = 11.5f.sp) }
        }

        JSection(Lang.t("云存储配置"), subtitle = Lang.t("凭据加密保存，接口不回传明文")) {
            if (cfgs.isEmpty()) Text(Lang.t("还没配云存储，文件都留在服务器本地。"), color = dim, fontSize = 12.sp)
            cfgs.forEach { c ->
                Column(Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(providerLabel(c.provider), fontSize = 14.sp, modifier = Modifier.weight(1f))
                        if (c.isDefault) Text(Lang.t("默认"), color = y, fontSize = 11.sp)
                    }
                    if (c.bucket.isNotBlank() || c.region.isNotBlank()) Text(listOf(c.bucket, c.region).filter { it.isNotBlank() }.joinToString(" · "), color = dim, fontSize = 11.sp)
                    Row {
                        TextButton(enabled = !busy, onClick = {
                            scope.launch {
                                busy = true; msg = Lang.t("测试中…")
                                try {
                                    val t = Api.storageTest(ctx, c.id)
                                    msg = if (t["ok"]?.jsonPrimitive?.booleanOrNull == true) Lang.t("连通正常：写入-读回-删除三步都通过") else Lang.t("测试失败：") + (t["error"]?.jsonPrimitive?.contentOrNull ?: "")
                                } catch (e: Exception) { msg = Lang.t("测试失败：") + (e.message ?: "") } finally { busy = false }
                            }
                        }) { Text(Lang.t("测试")) }
                        // The current default has no button, so there is always at most one
                        // set-default action per row.
                        if (!c.isDefault) TextButton(enabled = !busy, onClick = {
                            scope.launch {
                                busy = true
                                try { Api.storageDefault(ctx, c.id); refresh() } catch (e: Exception) { msg = Lang.t("设置失败：") + (e.message ?: "") } finally { busy = false }
                            }
                        }) { Text(Lang.t("设为默认")) }
                    }
                }
            }
        }

        JSection(Lang.t("新增配置"), subtitle = Lang.t("先「测试」真写一次，通了再设默认")) {
            if (!formOpen) {
                Button(onClick = { formOpen = true }, modifier = Modifier.fillMaxWidth()) { Text(Lang.t("配置一个云存储")) }
            } else {
                Box {
                    OutlinedButton(onClick = { pickOpen = true }, modifier = Modifier.fillMaxWidth()) { Text(providerLabel(fProvider)) }
                    DropdownMenu(expanded = pickOpen, onDismissRequest = { pickOpen = false }) {
                        // The local option is left out, so the form can only create cloud
                        // configurations.
                        PROVIDERS.filter { it.first != "local" }.forEach { (k, l) ->
                            DropdownMenuItem(text = { Text(l) }, onClick = { fProvider = k; pickOpen = false })
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fBucket, onValueChange = { fBucket = it }, label = { Text(Lang.t("存储桶 Bucket")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fRegion, onValueChange = { fRegion = it }, label = { Text(Lang.t("地域 Region")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // The domain field is shown only for Kodo, and it is also sent only for Kodo, so a
                // value typed before switching provider is not saved.
                if (fProvider == "qiniu_kodo") {
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(value = fDomain, onValueChange = { fDomain = it }, label = { Text(Lang.t("空间域名（访问用，如 https://cdn.xxx.com）")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                }
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fKey1, onValueChange = { fKey1 = it }, label = { Text("SecretId / AccessKeyId / AccessKey") }, singleLine = true, visualTransformation = if (showKeys) VisualTransformation.None else PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii), modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fKey2, onValueChange = { fKey2 = it }, label = { Text("SecretKey / AccessKeySecret") }, singleLine = true, visualTransformation = if (showKeys) VisualTransformation.None else PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii), modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(enabled = !busy, onClick = {
                        scope.launch {
                            busy = true; msg = Lang.t("保存中…")
                            try {
                                // 凭据字段名随厂商：cos=SecretId/SecretKey；oss=AccessKeyId/AccessKeySecret；qiniu=AccessKey/SecretKey(+domain)
                                val k1 = when (fProvider) { "tencent_cos" -> "secret_id"; "aliyun_oss" -> "access_key_id"; "qiniu_kodo" -> "access_key"; else -> "" }
                                val k2 = when (fProvider) { "aliyun_oss" -> "access_key_secret"; else -> "secret_key" }
                                val creds = buildString {
                                    append("{")
                                    if (k1.isNotEmpty() && fKey1.isNotBlank()) append("\"$k1\":\"${esc(fKey1.trim())}\"")
                                    // A length above 1 means something already follows the opening
                                    // brace, so a comma is needed. With only a secret entered the
                                    // result is {"secret_key":"…"}.
                                    if (fKey2.isNotBlank()) { if (length > 1) append(","); append("\"$k2\":\"${esc(fKey2.trim())}\"") }
                                    if (fProvider == "qiniu_kodo" && fDomain.isNotBlank()) { if (length > 1) append(","); append("\"domain\":\"${esc(fDomain.trim())}\"") }
                                    append("}")
                                }
                                // A blank bucket or region is sent as JSON null, not as an empty
                                // string. The credentials are inserted as a nested object, not as
                                // a string.
                                Api.storageSave(ctx, """{"provider":"$fProvider","bucket":${if (fBucket.isBlank()) "null" else "\"${esc(fBucket.trim())}\""},"region":${if (fRegion.isBlank()) "null" else "\"${esc(fRegion.trim())}\""},"credentials":$creds}""")
                                msg = Lang.t("已保存，接着点上面那行的「测试」")
                                // Fields are cleared only after a successful save, so a failed
                                // save keeps the input for another try.
                                formOpen = false; fKey1 = ""; fKey2 = ""; fBucket = ""; fRegion = ""; fDomain = ""
                                refresh()
                            } catch (e: Exception) { msg = Lang.t("保存失败：") + (e.message ?: "") } finally { busy = false }
                        }
                    }, modifier = Modifier.weight(1f)) { Text(Lang.t("保存")) }
                    // Cancel only closes the form, and the typed values are still there when it
                    // reopens.
                    TextButton(onClick = { formOpen = false }) { Text(Lang.t("取消")) }
                }
            }
        }

        Text(Lang.t("素材与录音先存服务器；配好云存储并设为默认后，新文件直接进云。"), color = dim, fontSize = 11.sp, modifier = Modifier.padding(horizontal = 4.dp))
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Backslashes are escaped before quotes. If the order were reversed, the backslash added before
 * each quote would be doubled again. For example a"b becomes a\"b and a\b becomes a\\b.
 */
private fun esc(s: String) = s.replace("\\", "\\\\").replace("\"", "\\\"")
