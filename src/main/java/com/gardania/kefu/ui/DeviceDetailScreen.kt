/*
 * Two Compose screens: one shows and edits a single device, the other lists and edits team
 * members. DeviceDetailScreen loads a device's assigned and assignable members through
 * Api.deviceAgents when it opens. Each button then launches a coroutine that calls one Api
 * function and writes a success text to note or a failure message to err. TeamScreen keeps its
 * list, loading and err as MutableState holders so that reloadTeam and roleToggleClick can write
 * into them directly. The private helpers give the device screen its section titles, key/value
 * rows and buttons, and roleLabel turns role strings into shown labels.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member
import kotlinx.coroutines.launch
import org.json.JSONObject

// 设备详情：分配客服 / 代理出口 IP / 绑定二维码 / 同步历史 / 退出 WhatsApp / 删除设备

@Composable
fun DeviceDetailScreen(did: String, title: String, online: Boolean, stateText: String, onBack: () -> Unit) {
    // ctx is handed to every Api call on this screen.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // assigned is the device's current agents and all is the members that can be picked; both are
    // filled from the single pair that deviceAgents returns, first and second.
    var assigned by remember { mutableStateOf<List<Member>>(emptyList()) }
    var all by remember { mutableStateOf<List<Member>>(emptyList()) }
    // loading starts true so the first frame shows the spinner instead of the "no agents" text
    // before reload has finished.
    var loading by remember { mutableStateOf(true) }
    var err by remember { mutableStateOf<String?>(null) }
    // note holds the last success text and err the last failure; success paths clear err, but a
    // failure leaves note in place, so both can show at once.
    var note by remember { mutableStateOf<String?>(null) }
    // qr stays null until the QR button succeeds; after that the section under the button stays
    // visible.
    var qr by remember { mutableStateOf<String?>(null) }
    // proxy starts empty each time and is never filled from the server; whatever is in the field
    // is sent on save.
    var proxy by remember { mutableStateOf("") }

    // loading is set before the call and cleared in finally, so the spinner also goes away on
    // failure; in that case assigned and all keep their old values and err gets the message.
    suspend fun reload() {
        loading = true
        try { val r = Api.deviceAgents(ctx, did); assigned = r.first; all = r.second } catch (e: Exception) { err = e.message } finally { loading = false }
    }
    // Keyed on did, so opening the screen for another device reruns reload, while recomposition
    // with the same did does not.
    LaunchedEffect(did) { reload() }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null) }
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(text = stateText, fontSize = 11.sp, color = if (online) Color(0xFF16A34A) else Color(0xFF9CA3AF))
            }
        }
        HorizontalDivider()
        // While loading, the spinner fills the rest of the column and return@Column skips the
        // body; the header above stays, so back still works.
        if (loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Column
        }
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(14.dp)) {
            err?.let { Text(text = it, fontSize = 12.sp, color = MaterialTheme.colorScheme.error); Spacer(Modifier.height(8.dp)) }
            note?.let { Text(text = it, fontSize = 12.sp, color = Color(0xFF16A34A)); Spacer(Modifier.height(8.dp)) }

            DdTitle(Lang.t("配置"))
            // Only the first 8 characters of did are shown, e.g. "a1b2c3d4e5" appears as
            // "a1b2c3d4".
            DdKV(Lang.t("设备号"), did.take(8))
            DdKV(Lang.t("状态"), if (online) Lang.t("在线") else Lang.t("离线"))
            Spacer(Modifier.height(10.dp))

            // 分配客服
            DdTitle(Lang.t("接待客服"))
            // Each avatar shows the first character of the member's name; an empty name gives an
            // empty circle.
            if (assigned.isEmpty()) Text(text = Lang.t("还没有分配客服"), fontSize = 12.sp, color = Color(0xFF9CA3AF))
            else Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                for (a in assigned) {
                    Box(modifier = Modifier.size(34.dp).background(MaterialTheme.colorScheme.primary, CircleShape), contentAlignment = Alignment.Center) {
                        Text(a.name.take(1), color = Color.White, fontSize = 13.sp)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = if (all.isEmpty()) Lang.t("没有可分配的客服") else Lang.t("点下面的名字加入 / 移出"),
                fontSize = 11.sp, color = Color(0xFF9CA3AF)
            )
            Spacer(Modifier.height(6.dp))
            // on is worked out per row by comparing ids, so a member counts as assigned even when
            // the object in assigned is not the one in all.
            for (m in all) {
                val on = assigned.any { it.id == m.id }
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // next is the whole new list, not a change: a checked member is dropped by
                        // id and an unchecked one is appended, e.g. assigned [A, B] and a tap on C
                        // gives [A, B, C].
                        val next = if (on) assigned.filter { it.id != m.id } else assigned + m
                        // All ids in next are sent, and assigned is replaced only after
                        // setDeviceAgents returns, so check marks change once the server accepts;
                        // on failure they stay as they were.
                        scope.launch { try { Api.setDeviceAgents(ctx, did, next.map { it.id }); assigned = next; note = Lang.t("已保存"); err = null } catch (e: Exception) { err = e.message } }
                    }.padding(vertical = 9.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = m.name, modifier = Modifier.weight(1f), fontSize = 14.sp)
                    if (on) Icon(imageVector = Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
                }
                HorizontalDivider(color = Color(0x11000000))
            }

            Spacer(Modifier.height(18.dp))
            DdTitle(Lang.t("出口 IP（代理）"))
            // The placeholder only hints at the form; the field is not checked and proxy goes to
            // setDeviceProxy as typed.
            OutlinedTextField(value = proxy, onValueChange = { proxy = it }, modifier = Modifier.fillMaxWidth(), placeholder = { Text("socks5://ip:port") }, singleLine = true)
            TextButton(onClick = {
                scope.launch {
                    // The success text tells the user the proxy applies after a restart.
                    try { Api.setDeviceProxy(ctx, did, proxy); note = Lang.t("已保存（重启后生效）"); err = null }
                    catch (e: Exception) { err = e.message }
                }
            }) { Text(Lang.t("保存")) }

            Spacer(Modifier.height(18.dp))
            DdTitle(Lang.t("绑定 / 操作"))
            DdBtn(Lang.t("显示绑定二维码")) {
                // The response is parsed with JSONObject; a missing qr_code gives "" from
                // optString, and a body that is not JSON throws into err and leaves qr as it was.
                scope.launch {
                    // A blank qr_code becomes "…", so the section still appears and shows that the
                    // call returned.
                    try { qr = JSONObject(Api.deviceQr(ctx, did)).optString("qr_code").ifBlank { "…" }; err = null } catch (e: Exception) { err = e.message }
                }
            }
            qr?.let {
                Spacer(Modifier.height(8.dp))
                // At most the first 300 characters are shown, as plain text; no image is drawn
                // here.
                Text(text = it.take(300), fontSize = 9.sp, color = Color(0xFF6B7280))
                Text(text = Lang.t("（二维码内容，用 WhatsApp 扫这个字符串对应的图形）"), fontSize = 10.sp, color = Color(0xFF9CA3AF))
            }
            DdBtn(Lang.t("同步历史消息")) {
                scope.launch {
                    // The screen does not reload or wait for messages after syncHistory returns;
                    // it only shows the note.
                    try { Api.syncHistory(ctx, did); note = Lang.t("正在从 WhatsApp 拉历史…"); err = null } catch (e: Exception) { err = e.message }
                }
            }
            DdBtn(Lang.t("退出 WhatsApp 登录")) {
                scope.launch {
                    try { Api.deviceLogout(ctx, did); note = Lang.t("已退出 WhatsApp，重新扫码才能连"); err = null } catch (e: Exception) { err = e.message }
                }
            }
            // true draws the button in red. After deleteDevice succeeds the screen stays open with
            // the "deleted" note; onBack is not called.
            DdBtn(Lang.t("删除这台设备"), true) {
                scope.launch {
                    try { Api.deleteDevice(ctx, did); note = Lang.t("已删除"); err = null } catch (e: Exception) { err = e.message }
                }
            }
            Spacer(Modifier.height(30.dp))
        }
    }
}

// 团队
@Composable
fun TeamScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // list, loading and err are kept as state holders, not only as delegated vars, because
    // reloadTeam and roleToggleClick take the holders and write to them.
    val listState = remember { mutableStateOf<List<Member>>(emptyList()) }
    // list and loading are read-only here; only err is a var because this screen also sets it.
    val list by listState
    val loadingState = remember { mutableStateOf(true) }
    val loading by loadingState
    val errState = remember { mutableStateOf<String?>(null) }
    var err by errState
    var adding by remember { mutableStateOf(false) }
    var email by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var pw by remember { mutableStateOf("") }
    // role is one of the three keys offered by the chips below, starting at "agent".
    var role by remember { mutableStateOf("agent") }
    // The member whose password is being reset, and the new password typed for them.
    var resetFor by remember { mutableStateOf<Member?>(null) }
    // newPw is cleared each time a row's reset button is pressed.
    var newPw by remember { mutableStateOf("") }

    // reload passes the three holders to reloadTeam, which updates loading, list and err.
    suspend fun reload() = reloadTeam(ctx, loadingState, listState, errState)
    // The Unit key runs the first load once, when TeamScreen enters composition.
    LaunchedEffect(Unit) { reload() }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = Lang.t("团队"), modifier = Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            // Toggling only hides or shows the form; typed values survive collapsing.
            TextButton(onClick = { adding = !adding }) {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(16.dp))
                Text(text = if (adding) Lang.t("收起") else Lang.t("加人"), fontSize = 13.sp)
            }
        }
        if (adding) {
            Column(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)).padding(14.dp)) {
                OutlinedTextField(value = email, onValueChange = { email = it }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("邮箱")) }, singleLine = true)
                Spacer(Modifier.height(6.dp))
                OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("名字")) }, singleLine = true)
                Spacer(Modifier.height(6.dp))
                OutlinedTextField(value = pw, onValueChange = { pw = it }, modifier = Modifier.fillMaxWidth(), label = { Text(Lang.t("密码")) }, singleLine = true)
                Spacer(Modifier.height(6.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Each pair is the role key sent to the server and its shown label; the chip
                    // whose key equals role is filled with the primary colour.
                    for ((k, v) in listOf(Pair("agent", Lang.t("客服")), Pair("manager", Lang.t("主管")), Pair("owner", Lang.t("管理员")))) {
                        val sel = role == k
                        Box(
                            modifier = Modifier.background(if (sel) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp)).clickable { role = k }.padding(horizontal = 14.dp, vertical = 6.dp)
                        ) { Text(text = v, fontSize = 12.sp, color = if (sel) Color.White else MaterialTheme.colorScheme.onSurface) }
                    }
                }
                Spacer(Modifier.height(10.dp))
                TextButton(onClick = {
                    scope.launch {
                        try {
                            // email and name are trimmed, but pw is sent exactly as typed.
                            Api.createMember(ctx, email.trim(), name.trim(), role, pw)
                            // The form is reset only after createMember succeeds, so a failed add
                            // keeps what was entered. role goes back to the "agent" default.
                            adding = false; email = ""; name = ""; pw = ""; role = "agent"
                            // The list is reloaded so the new member appears.
                            reload()
                        } catch (e: Exception) { err = e.message }
                    }
                }) { Text(Lang.t("加入")) }
            }
        }
        // The error line sits above the list, so it stays visible while loading.
        err?.let { Text(text = it, modifier = Modifier.padding(14.dp), fontSize = 12.sp, color = MaterialTheme.colorScheme.error) }
        // As on the device screen, the spinner replaces the list and return@Column skips it until
        // loading is false.
        if (loading) { Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }; return@Column }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by id, so each id must appear only once in list; Compose's LazyColumn
            // throws on duplicate keys.
            items(list, key = { it.id }) { a ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = a.name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        // The second line joins the email with the role label from roleLabel.
                        Text(text = a.email + "  ·  " + roleLabel(a.role), fontSize = 12.sp, color = Color(0xFF9CA3AF))
                    }
                    // platform_admin members get no role, password or remove button.
                    if (a.role != "platform_admin") {
                        // roleToggleClick gets the same state holders as reload so it can update
                        // the list itself, and RoleButtonText(a) draws the button label.
                        TextButton(onClick = roleToggleClick(scope, a, ctx, loadingState, listState, errState)) { RoleButtonText(a) }
                        TextButton(onClick = { resetFor = a; newPw = "" }) { Text(Lang.t("重置密码"), fontSize = 11.sp) }
                        // Removal calls deleteAgent and then reloads, with no confirmation step.
                        TextButton(onClick = { scope.launch { try { Api.deleteAgent(ctx, a.id); reload() } catch (e: Exception) { err = e.message } } }) {
                            Text(Lang.t("移除"), color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                        }
                    }
                }
                // The new password is typed under the member's row; the editor closes only once the
                // server has taken it.
                if (resetFor?.id == a.id) {
                    // resetFor holds one member, so only one editor is open at a time; pressing
                    // another row's button moves it there and clears newPw.
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(value = newPw, onValueChange = { newPw = it }, modifier = Modifier.weight(1f), label = { Text(Lang.t("新密码")) }, singleLine = true)
                        // On failure resetFor stays set, so the typed password remains for another
                        // try.
                        TextButton(onClick = { scope.launch { try { Api.resetPassword(ctx, a.id, newPw); resetFor = null; err = null } catch (e: Exception) { err = e.message } } }) { Text(Lang.t("保存")) }
                        TextButton(onClick = { resetFor = null }) { Text(Lang.t("取消")) }
                    }
                }
                HorizontalDivider(color = Color(0x11000000))
            }
        }
    }
}

/**
 * Any role string not listed, including "agent", falls to the agent label.
 */
private fun roleLabel(r: String): String {
    return when (r) {
        "platform_admin" -> Lang.t("平台管理员")
        "owner" -> Lang.t("管理员")
        "manager" -> Lang.t("主管")
        else -> Lang.t("客服")
    }
}

/**
 * Grey caption followed by a 6dp gap before the section content.
 */
@Composable private fun DdTitle(text: String) {
    Text(text = text, color = Color(0xFF9CA3AF), fontSize = 12.sp, fontWeight = FontWeight.Medium)
    Spacer(Modifier.height(6.dp))
}
/**
 * The key column is fixed at 90dp so values in consecutive rows line up.
 */
@Composable private fun DdKV(k: String, v: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.Top) {
        Text(text = k, modifier = Modifier.width(90.dp), color = Color(0xFF6B7280), fontSize = 13.sp)
        Text(text = v, fontSize = 13.sp)
    }
}
/**
 * danger switches to a red background and red text. clickable comes before the inner padding, so
 * the whole padded box responds to taps.
 */
@Composable private fun DdBtn(label: String, danger: Boolean = false, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
            .background(if (danger) Color(0xFFFEE2E2) else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 11.dp)
    ) { Text(text = label, fontSize = 13.sp, color = if (danger) Color(0xFFDC2626) else MaterialTheme.colorScheme.onSurface) }
}
