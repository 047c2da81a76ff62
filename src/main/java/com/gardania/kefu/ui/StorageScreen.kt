/*
 * Shows a Compose screen for file storage: how many files still wait to go to the cloud, the saved
 * cloud configurations, and a form to add one. StorageScreen keeps every piece of state in
 * remembered holders and hands those same holders to the top-level functions below. Each function
 * launches a coroutine on the screen's scope, calls Api, and writes the results back into the
 * holders, so the UI recomposes. busy is raised during each request and greys out the action
 * buttons. msg carries the latest status or error text. Saving, making a default and syncing all
 * end by calling storageRefresh, which reloads both the pending counts and the config list.
 */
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
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// 存储：看待上云文件数、配凭据、连通测试、手动同步一轮。
internal val PROVIDERS = listOf("tencent_cos" to "腾讯云 COS", "aliyun_oss" to "阿里云 OSS", "qiniu_kodo" to "七牛云 Kodo", "local" to "服务器本地")

/**
 * Maps a provider code to its translated display name; any code not in the four known ones is
 * shown as the raw code.
 */
internal fun providerLabel(p: String) = when (p) {
    "tencent_cos" -> Lang.t("腾讯云 COS"); "aliyun_oss" -> Lang.t("阿里云 OSS"); "qiniu_kodo" -> Lang.t("七牛云 Kodo"); "local" -> Lang.t("服务器本地"); else -> p
}

/**
 * Builds the screen from three sections: current status with a sync button, the saved configs, and
 * the add-config form. The per-click behaviour lives in onClick objects that receive the same
 * state holders.
 */
@Composable
fun StorageScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val y = MaterialTheme.colorScheme.primary
    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    // Starts as "local" and stays there until storageRefresh overwrites it; refresh also falls
    // back to "local" when the server omits the field.
    val provider = remember { mutableStateOf("local") }
    val total = remember { mutableStateOf(0) }
    val media = remember { mutableStateOf(0) }
    val rec = remember { mutableStateOf(0) }
    // Set from the server's "cloud" flag; together with busy and total it gates the sync button.
    val isCloud = remember { mutableStateOf(false) }
    // Snapshot list, so clear() and add() inside storageRefresh recompose the config section
    // directly.
    val cfgs = remember { mutableStateListOf<StorageCfg>() }
    val busy = remember { mutableStateOf(false) }
    val msg = remember { mutableStateOf("") }
    // 新增表单
    val formOpen = remember { mutableStateOf(false) }
    // The form opens on tencent_cos. This choice decides the credential field names in saveCfg and
    // whether the domain field is shown.
    val fProvider = remember { mutableStateOf("tencent_cos") }
    val fBucket = remember { mutableStateOf("") }
    val fRegion = remember { mutableStateOf("") }
    val fDomain = remember { mutableStateOf("") }
    val fKey1 = remember { mutableStateOf("") }  // id / keyId / key
    val fKey2 = remember { mutableStateOf("") }  // secret
    val pickOpen = remember { mutableStateOf(false) }
    // Local toggle for masking both key fields; nothing shown here flips it, so the keys stay
    // masked.
    var showKeys by remember { mutableStateOf(false) }

    // Runs once when the screen enters composition, keyed on Unit, to load the counts and configs.
    LaunchedEffect(Unit) { storageRefresh(scope, ctx, busy, msg, cfgs, provider, total, media, rec, isCloud) }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).padding(14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        JSection(Lang.t("当前状态")) {
            Text(providerLabel(provider.value), color = y, fontSize = 20.sp)
            Spacer(Modifier.height(4.dp))
            Text(Lang.t("待同步") + " ${total.value}  (" + Lang.t("素材") + " ${media.value} / " + Lang.t("录音") + " ${rec.value})", color = dim, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))
            // Enabled only when no request is running, the server reports cloud storage, and at
            // least one file is pending; for example total 0 or cloud false keeps it disabled.
            Button(enabled = !busy.value && isCloud.value && total.value > 0, onClick = StorageSyncAction(scope, ctx, busy, msg, cfgs, provider, total, media, rec, isCloud), modifier = Modifier.fillMaxWidth()) { Text(Lang.t("立即同步待上云文件")) }
            if (msg.value.isNotBlank()) { Spacer(Modifier.height(8.dp)); Text(msg.value, color = dim, fontSize = 11.5f.sp) }
        }

        JSection(Lang.t("云存储配置"), subtitle = Lang.t("凭据加密保存，接口不回传明文")) {
            if (cfgs.isEmpty()) Text(Lang.t("还没配云存储，文件都留在服务器本地。"), color = dim, fontSize = 12.sp)
            cfgs.forEach { c ->
                Column(Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(providerLabel(c.provider), fontSize = 14.sp, modifier = Modifier.weight(1f))
                        if (c.isDefault) Text(Lang.t("默认"), color = y, fontSize = 11.sp)
                    }
                    // Joins only the non-blank parts, so a config with bucket "b1" and no region
                    // shows just "b1" with no trailing separator.
                    if (c.bucket.isNotBlank() || c.region.isNotBlank()) Text(listOf(c.bucket, c.region).filter { it.isNotBlank() }.joinToString(" · "), color = dim, fontSize = 11.sp)
                    Row {
                        TextButton(enabled = !busy.value, onClick = TestCfgAction(c, scope, ctx, busy, msg)) { Text(Lang.t("测试")) }
                        // Already-default entries get no button; the row keeps only Test.
                        if (!c.isDefault) TextButton(enabled = !busy.value, onClick = MakeDefaultAction(c, scope, ctx, busy, cfgs, provider, total, media, rec, isCloud, msg)) { Text(Lang.t("设为默认")) }
                    }
                }
            }
        }

        JSection(Lang.t("新增配置"), subtitle = Lang.t("先「测试」真写一次，通了再设默认")) {
            if (!formOpen.value) {
                Button(onClick = OpenFormAction(formOpen), modifier = Modifier.fillMaxWidth()) { Text(Lang.t("配置一个云存储")) }
            } else {
                Box {
                    // Box lets the DropdownMenu anchor under the button; pickOpen controls whether
                    // the menu is expanded.
                    OutlinedButton(onClick = OpenPickAction(pickOpen), modifier = Modifier.fillMaxWidth()) { with(ProviderLabelRow(fProvider)) { invoke() } }
                    DropdownMenu(expanded = pickOpen.value, onDismissRequest = ClosePickAction(pickOpen)) { with(ProviderMenuContent(fProvider, pickOpen)) { invoke() } }
                }
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fBucket.value, onValueChange = BucketChange(fBucket), label = { Text(Lang.t("存储桶 Bucket")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fRegion.value, onValueChange = RegionChange(fRegion), label = { Text(Lang.t("地域 Region")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // The domain field appears only for qiniu_kodo, matching saveCfg, which writes
                // "domain" only for that provider.
                if (fProvider.value == "qiniu_kodo") {
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(value = fDomain.value, onValueChange = DomainChange(fDomain), label = { Text(Lang.t("空间域名（访问用，如 https://cdn.xxx.com）")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                }
                Spacer(Modifier.height(8.dp))
                // ASCII keyboard plus password masking; both key fields share the same showKeys
                // switch.
                OutlinedTextField(value = fKey1.value, onValueChange = Key1Change(fKey1), label = { Text("SecretId / AccessKeyId / AccessKey") }, singleLine = true, visualTransformation = if (showKeys) VisualTransformation.None else PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii), modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = fKey2.value, onValueChange = Key2Change(fKey2), label = { Text("SecretKey / AccessKeySecret") }, singleLine = true, visualTransformation = if (showKeys) VisualTransformation.None else PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii), modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(enabled = !busy.value, onClick = SaveCfgAction(scope, ctx, busy, msg, fProvider, fKey1, fKey2, fDomain, fBucket, fRegion, formOpen, cfgs, provider, total, media, rec, isCloud), modifier = Modifier.weight(1f)) { Text(Lang.t("保存")) }
                    // Cancel only closes the form; typed values stay in the holders and reappear
                    // when it reopens.
                    TextButton(onClick = { formOpen.value = false }) { Text(Lang.t("取消")) }
                }
            }
        }

        Text(Lang.t("素材与录音先存服务器；配好云存储并设为默认后，新文件直接进云。"), color = dim, fontSize = 11.sp, modifier = Modifier.padding(horizontal = 4.dp))
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Fetches pending counts first, then the config list, updating the holders as each answer arrives.
 * A missing or wrongly typed field falls back to "local", 0, false or an empty string instead of
 * failing. Any exception puts a "read failed" message with the exception text into msg, and busy
 * is cleared in finally either way.
 */
internal fun storageRefresh(scope: CoroutineScope, ctx: Context, busy: MutableState<Boolean>, msg: MutableState<String>, cfgs: SnapshotStateList<StorageCfg>, provider: MutableState<String>, total: MutableState<Int>, mediaCnt: MutableState<Int>, recCnt: MutableState<Int>, cloud: MutableState<Boolean>) {
    scope.launch {
        busy.value = true
        try {
            val p = Api.storagePending(ctx)
            // contentOrNull returns null for a JSON null, so a null provider becomes "local" just
            // like a missing one.
            provider.value = p["provider"]?.jsonPrimitive?.contentOrNull ?: "local"
            total.value = p["total"]?.jsonPrimitive?.intOrNull ?: 0
            mediaCnt.value = p["media"]?.jsonPrimitive?.intOrNull ?: 0
            recCnt.value = p["recordings"]?.jsonPrimitive?.intOrNull ?: 0
            cloud.value = p["cloud"]?.jsonPrimitive?.booleanOrNull ?: false
            val list = Api.storageConfigs(ctx)
            // Cleared only after storageConfigs has returned, so a failure in that call leaves the
            // old list on screen.
            cfgs.clear()
            list["items"]?.jsonArray?.forEach {
                val o = it.jsonObject
                cfgs.add(StorageCfg(o["id"]?.jsonPrimitive?.contentOrNull ?: "", o["provider"]?.jsonPrimitive?.contentOrNull ?: "local", o["bucket"]?.jsonPrimitive?.contentOrNull ?: "", o["region"]?.jsonPrimitive?.contentOrNull ?: "", o["is_default"]?.jsonPrimitive?.booleanOrNull ?: false))
            }
        } catch (e: Exception) { msg.value = Lang.t("读取失败：") + (e.message ?: "") } finally { busy.value = false }
    }
}

/**
 * Calls the sync endpoint repeatedly with 50 per request, adding up the moved counts and showing
 * the running total in msg. It stops after 60 requests at most. When it ends, whether by success
 * or exception, it clears busy and starts a refresh so the counts on screen match the server.
 */
internal fun syncLoop(scope: CoroutineScope, ctx: Context, busy: MutableState<Boolean>, msg: MutableState<String>, cfgs: SnapshotStateList<StorageCfg>, provider: MutableState<String>, total: MutableState<Int>, mediaCnt: MutableState<Int>, recCnt: MutableState<Int>, cloud: MutableState<Boolean>) {
    scope.launch {
        busy.value = true; msg.value = Lang.t("同步中…")
        var moved = 0; var rounds = 0
        try {
            // 一轮处理量有限，循环到待传清零或卡住为止
            while (rounds < 60) {
                // Counted before the request, so rounds reaches 60 on the last allowed call and at
                // most 60 requests are made.
                rounds++
                val r = Api.storageSync(ctx, 50)
                // Missing fields read as 0, which makes the loop stop at the check below.
                val mv = r["moved"]?.jsonPrimitive?.intOrNull ?: 0
                val rem = r["remaining"]?.jsonPrimitive?.intOrNull ?: 0
                moved += mv
                msg.value = Lang.t("同步中…") + " $moved"
                // Stops when nothing remains or a round moved nothing. For example, with 120
                // pending and rounds moving 50, 50 and 20, remaining goes 70, 20, 0 and the loop
                // ends after 3 rounds with moved = 120.
                if (rem <= 0 || mv == 0) break
            }
            // A loop that moved 0 in total, including one whose first round moved 0, reports that
            // there was nothing to move.
            msg.value = if (moved > 0) Lang.t("完成：搬到云上") + " $moved " + Lang.t("个，链接已回写") else Lang.t("没有需要搬的文件")
        } catch (e: Exception) { msg.value = "" + (e.message ?: "") } finally { busy.value = false; storageRefresh(scope, ctx, busy, msg, cfgs, provider, total, mediaCnt, recCnt, cloud) }
    }
}

/**
 * Asks the server to test the config with this id. Only an "ok" value of exactly true counts as
 * success; otherwise the server's "error" text, or an empty string, follows the failure prefix.
 */
internal fun testCfg(scope: CoroutineScope, ctx: Context, busy: MutableState<Boolean>, msg: MutableState<String>, id: String) {
    scope.launch {
        busy.value = true; msg.value = Lang.t("测试中…")
        try {
            val t = Api.storageTest(ctx, id)
            msg.value = if (t["ok"]?.jsonPrimitive?.booleanOrNull == true) Lang.t("连通正常：写入-读回-删除三步都通过") else Lang.t("测试失败：") + (t["error"]?.jsonPrimitive?.contentOrNull ?: "")
        } catch (e: Exception) { msg.value = Lang.t("测试失败：") + (e.message ?: "") } finally { busy.value = false }
    }
}

/**
 * Marks the config as default on the server and then refreshes, so the "default" tag and the
 * provider heading update. If the server call fails, refresh is skipped and msg shows the failure.
 */
internal fun makeDefault(scope: CoroutineScope, ctx: Context, busy: MutableState<Boolean>, cfgs: SnapshotStateList<StorageCfg>, provider: MutableState<String>, total: MutableState<Int>, mediaCnt: MutableState<Int>, recCnt: MutableState<Int>, cloud: MutableState<Boolean>, msg: MutableState<String>, id: String) {
    scope.launch {
        busy.value = true
        // storageRefresh starts its own coroutine, so this finally can clear busy while that
        // refresh is still setting it.
        try { Api.storageDefault(ctx, id); storageRefresh(scope, ctx, busy, msg, cfgs, provider, total, mediaCnt, recCnt, cloud) } catch (e: Exception) { msg.value = Lang.t("设置失败：") + (e.message ?: "") } finally { busy.value = false }
    }
}

/**
 * Builds the save request body by hand as a JSON string from the form fields. On success it closes
 * the form, empties every text field including both keys, and refreshes the list. On failure the
 * form and its values stay as they were.
 */
internal fun saveCfg(scope: CoroutineScope, ctx: Context, busy: MutableState<Boolean>, msg: MutableState<String>, fProvider: MutableState<String>, fKey1: MutableState<String>, fKey2: MutableState<String>, fDomain: MutableState<String>, fBucket: MutableState<String>, fRegion: MutableState<String>, formOpen: MutableState<Boolean>, cfgs: SnapshotStateList<StorageCfg>, provider: MutableState<String>, total: MutableState<Int>, mediaCnt: MutableState<Int>, recCnt: MutableState<Int>, cloud: MutableState<Boolean>) {
    scope.launch {
        busy.value = true; msg.value = Lang.t("保存中…")
        try {
            // 凭据字段名随厂商：cos=SecretId/SecretKey；oss=AccessKeyId/AccessKeySecret；qiniu=AccessKey/SecretKey(+domain)
            val k1 = when (fProvider.value) { "tencent_cos" -> "secret_id"; "aliyun_oss" -> "access_key_id"; "qiniu_kodo" -> "access_key"; else -> "" }
            // Every provider except aliyun_oss uses secret_key for the second field.
            val k2 = when (fProvider.value) { "aliyun_oss" -> "access_key_secret"; else -> "secret_key" }
            // The "{" makes length 1, so length > 1 means an earlier pair was already written and
            // a comma is needed. For example, tencent_cos with keys AK and SK gives
            // {"secret_id":"AK","secret_key":"SK"}, and both keys blank give {}.
            val creds = buildString {
                append("{")
                if (k1.isNotEmpty() && fKey1.value.isNotBlank()) append("\"$k1\":\"${esc(fKey1.value.trim())}\"")
                // A key value is trimmed before escaping; a value that is all whitespace is left
                // out entirely.
                if (fKey2.value.isNotBlank()) { if (length > 1) append(","); append("\"$k2\":\"${esc(fKey2.value.trim())}\"") }
                if (fProvider.value == "qiniu_kodo" && fDomain.value.isNotBlank()) { if (length > 1) append(","); append("\"domain\":\"${esc(fDomain.value.trim())}\"") }
                append("}")
            }
            // A blank bucket or region is sent as JSON null rather than "". The provider value is
            // inserted without esc.
            Api.storageSave(ctx, """{"provider":"${fProvider.value}","bucket":${if (fBucket.value.isBlank()) "null" else "\"${esc(fBucket.value.trim())}\""},"region":${if (fRegion.value.isBlank()) "null" else "\"${esc(fRegion.value.trim())}\""},"credentials":$creds}""")
            msg.value = Lang.t("已保存，接着点上面那行的「测试」")
            // Clearing the holders here means that reopening the form starts empty, while the
            // chosen provider is kept.
            formOpen.value = false; fKey1.value = ""; fKey2.value = ""; fBucket.value = ""; fRegion.value = ""; fDomain.value = ""
            storageRefresh(scope, ctx, busy, msg, cfgs, provider, total, mediaCnt, recCnt, cloud)
        } catch (e: Exception) { msg.value = Lang.t("保存失败：") + (e.message ?: "") } finally { busy.value = false }
    }
}

/**
 * Escapes backslashes first, then quotes; in the other order the backslash added before each quote
 * would be doubled again. For example, a"b\c becomes a\"b\\c.
 */
private fun esc(s: String) = s.replace("\\", "\\\\").replace("\"", "\\\"")
