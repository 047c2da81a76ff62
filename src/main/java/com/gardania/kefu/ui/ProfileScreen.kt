/*
 * Builds the profile screen as one Compose function: a user card, a three-column workbench grid,
 * preference rows with two language dialogs, and a logout button, all centred and capped at 600dp
 * wide. The role is first read from Api.cachedRole, then replaced once by the result of Api.myRole
 * after the screen first composes, and the role decides which Webhook entry, if any, is added to
 * the grid. Grid taps are routed by key: "__miniapp" goes to onOpenMiniApps, and every other key
 * goes to onOpenFeature. Dialog visibility and both chosen languages are held in remembered state,
 * so a pick redraws the matching row at once.
 */
package com.gardania.kefu.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.CaptionLang
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Updater
import com.gardania.kefu.ui.components.JSection
import com.gardania.kefu.ui.components.JSettingRow

/**
 * 我的：用户卡 + 工作台宫格 + 设置分组。
 *
 * 工作台按当前角色追加入口：平台管理员看到开发者 Webhook 投递，
 * 租户 owner/manager 看自己的 Webhook。
 */
@Composable
fun ProfileScreen(
    dark: Boolean,
    onToggleTheme: () -> Unit,
    onLogout: () -> Unit,
    onOpenFeature: (String) -> Unit,
    /** 小程序入口。 */
    onOpenMiniApps: () -> Unit = {},
) {
    // The same context is handed to Api, Lang and CaptionLang, and to the setting helpers below.
    val ctx = LocalContext.current
    // Only this flag opens the caption-language dialog; the dialog's close button, an outside tap
    // or a pick resets it.
    val showLangPicker = remember { mutableStateOf(false) }
    // 字幕翻译目标语言；用 state 让弹层内点选即时反映。
    val selectedLang = remember { mutableStateOf(CaptionLang.target(ctx)) }

    // ── 界面语言 ────────────────────────
    // 和上面的「字幕翻译」是两回事：这个控制按钮/菜单的显示语言，字幕翻译是
    // 通话时把对方的话译成什么语言。
    val uiLang = remember { mutableStateOf(Lang.current(ctx)) }
    val showUiLangPicker = remember { mutableStateOf(false) }

    // 角色先读缓存，进入页面后再向服务端刷新。
    var role by remember { mutableStateOf(Api.cachedRole(ctx)) }
    // This is not remembered, so it is read again on every recomposition.
    val rawName = Api.userName(ctx)
    // A blank or whitespace-only name falls back to the translated logged-in label, so the avatar
    // and the title never get an empty string.
    val name = rawName.ifBlank { Lang.t("已登录") }

    // The key Unit makes this run once each time the screen enters composition. Writing role
    // recomposes the screen, which can rebuild the features list with a different Webhook entry.
    LaunchedEffect(Unit) { role = Api.myRole(ctx) }

    // Roles are matched as exact strings. Any other value, including an unknown one, gets neither
    // Webhook entry.
    val isPlatformAdmin = (role == "platform_admin")
    val isTenantAdmin = (role == "owner" || role == "manager")

    // 工作台：{标签, emoji, 路由 key}，按角色追加 Webhook 入口。
    val features = buildList {
        // Each entry is label, emoji and route key. The key is what onOpenFeature receives, so
        // changing a key changes where that cell navigates.
        add(Triple(Lang.t("线索池"), "🎯", "leads"))
        add(Triple(Lang.t("快捷回复"), "💬", "quick"))
        add(Triple(Lang.t("素材库"), "🖼", "library"))
        add(Triple(Lang.t("群发任务"), "📢", "broadcast"))
        add(Triple(Lang.t("绩效报表"), "📊", "perf"))
        add(Triple(Lang.t("通话记录"), "📞", "calls"))
        add(Triple(Lang.t("团队"), "👥", "team"))
        add(Triple(Lang.t("自动化"), "⚙️", "automation"))
        add(Triple(Lang.t("工单"), "🎫", "tickets"))
        add(Triple(Lang.t("账单"), "🧾", "billing"))
        add(Triple(Lang.t("运营工具"), "🧭", "ops"))
        add(Triple(Lang.t("存储"), "☁️", "storage"))
        add(Triple(Lang.t("消息渠道"), "◈", "omni"))
        // 小程序走独立回调 onOpenMiniApps，而不是 onOpenFeature。
        add(Triple(Lang.t("小程序"), "🧩", "__miniapp"))
        // Platform admin is checked first, so at most one Webhook entry is ever added. That gives
        // 14 entries for other roles and 15 for either admin role.
        if (isPlatformAdmin) add(Triple(Lang.t("Webhook 投递"), "🔗", "devhooks"))
        else if (isTenantAdmin) add(Triple(Lang.t("我的 Webhook"), "🔗", "myhooks"))
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(
            Modifier.widthIn(max = 600.dp).fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            Spacer(Modifier.height(16.dp))
            // 用户卡
            Row(
                Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LetterAvatar(name, 52)
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(name, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(3.dp))
                    Text(Lang.t("筋斗云客服 {0}", "v" + Updater.currentName()),
                        fontSize = 11.5.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }

            Spacer(Modifier.height(18.dp))
            Text(Lang.t("工作台"),
                modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // 宫格：每排 3 个，卡片等宽。
            Column(
                Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                    .padding(8.dp)
            ) {
                // chunked(3) splits the list into rows of three. With 14 entries this gives four
                // full rows and a last row of 2, so one Spacer fills the third slot. With 15
                // entries no Spacer is needed.
                features.chunked(3).forEach { row ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        // Each cell and each filler Spacer gets weight 1f, so all three columns
                        // stay equal in width.
                        row.forEach { (label, emoji, key) ->
                            FeatureCell(label, emoji, Modifier.weight(1f)) {
                                // 小程序用专属回调，其它功能走 onOpenFeature。
                                if (key == "__miniapp") onOpenMiniApps() else onOpenFeature(key)
                            }
                        }
                        // 尾排不足 3 个时补占位，保持网格对齐
                        repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }

            Spacer(Modifier.height(18.dp))
            Text(Lang.t("设置"),
                modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // All four preference rows sit in one section; only the last one turns its divider
            // off.
            JSection(Lang.t("偏好")) {
                JSettingRow(Lang.t("新消息提醒"),
                    subtitle = Lang.t("App 退到后台也提醒，避免漏单；会有一条常驻通知"),
                    trailing = { PushSwitch(ctx) })
                JSettingRow(Lang.t("深色模式"),
                    subtitle = Lang.t("白色主题为默认，暗光环境可切换"),
                    trailing = { ThemeSwitch(dark, onToggleTheme) })
                // The trailing lambda after the arguments is the row's click handler. It only
                // opens the dialog; the language itself changes inside the dialog.
                JSettingRow(
                    Lang.t("界面语言"),
                    subtitle = Lang.t("按钮和菜单用什么语言显示（和通话翻译是两回事）"),
                    trailing = { UiLangLabel(uiLang) },
                ) { showUiLangPicker.value = true }
                // divider = false because this is the last row in the section.
                JSettingRow(
                    Lang.t("字幕翻译成"),
                    subtitle = Lang.t("通话时把对方的话译成这个语言，源语言自动识别"),
                    divider = false,
                    trailing = { CaptionLangLabel(selectedLang) },
                ) { showLangPicker.value = true }
            }

            // The dialog is declared inside the scrolling Column, but AlertDialog draws in its own
            // window, so the scroll position does not affect it.
            if (showUiLangPicker.value) {
                AlertDialog(
                    onDismissRequest = UiLangHide(showUiLangPicker),
                    confirmButton = { TextButton(onClick = UiLangHide(showUiLangPicker)) { Text(Lang.t("关闭")) } },
                    title = { Text(Lang.t("界面语言")) },
                    text = {
                        Column {
                            // 语言列表取自 Lang.supported。
                            Lang.supported.forEach { (code, native) ->
                                Row(
                                    Modifier.fillMaxWidth().clickable(onClick = UiLangApply(ctx, code, uiLang, showUiLangPicker)).padding(vertical = 11.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // native is the language's own name from Lang.supported, shown
                                    // as it is and not passed through Lang.t.
                                    Text(native, modifier = Modifier.weight(1f), fontSize = 14.sp)
                                    // The check mark follows the uiLang state. It moves only when
                                    // UiLangApply writes a new code.
                                    if (code == uiLang.value) {
                                        Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
                                    }
                                }
                            }
                        }
                    },
                )
            }

            // The list is a LazyColumn capped at 420dp, so a long language list scrolls inside the
            // dialog instead of growing it.
            if (showLangPicker.value) {
                AlertDialog(
                    onDismissRequest = HideLang(showLangPicker),
                    confirmButton = { TextButton(onClick = HideLang(showLangPicker)) { Text(Lang.t("关闭")) } },
                    title = { Text(Lang.t("字幕翻译成")) },
                    text = {
                        LazyColumn(Modifier.heightIn(max = 420.dp)) {
                            // The callback stores the chosen language in selectedLang, which
                            // updates the trailing label, and closes the dialog in the same step.
                            ProfileLanguageList(ctx, selectedLang, showLangPicker)(this)
                        }
                    },
                )
            }
            Spacer(Modifier.height(22.dp))
            // Api.logout(ctx) is called before onLogout, so the local logout has already run by
            // the time the caller reacts.
            Box(
                Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                    .clickable { Api.logout(ctx); onLogout() }
                    .padding(vertical = 15.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(Lang.t("退出登录"), color = MaterialTheme.colorScheme.error, fontSize = 14.5.sp)
            }
            Spacer(Modifier.height(28.dp))
        }
    }
}

/**
 * Draws one grid cell as an emoji tile above a label. The caller's modifier carries the row
 * weight, and the whole cell, padding included, is the tap target.
 */
@Composable
private fun FeatureCell(label: String, emoji: String, modifier: Modifier, onClick: () -> Unit) {
    // clickable comes before padding, so the 12dp vertical padding is part of the tap area.
    Column(
        modifier.clickable(onClick = onClick).padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tile background uses the primary container colour at 65% alpha, so the tile follows
        // the light or dark theme.
        Box(
            Modifier.size(42.dp)
                .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.65f), RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.Center,
        ) { Text(emoji, fontSize = 18.sp) }
        Spacer(Modifier.height(6.dp))
        Text(label, color = MaterialTheme.colorScheme.onSurface, fontSize = 11.5.sp)
    }
}

/** 沿 ContextWrapper 链向上找到宿主 Activity，找不到返回 null。 */
fun findActivity(c: Context): Activity? {
    // Starts from the given context and walks through its wrappers one layer at a time.
    var context: Context = c
    // Activity is itself a ContextWrapper, so the Activity check has to happen inside the loop,
    // before unwrapping.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        // Each pass moves to the wrapped base context. The loop stops as soon as a context that is
        // not a ContextWrapper is reached.
        context = context.baseContext
    }
    // This is reached when the chain runs out without an Activity, for example when starting from
    // an application context.
    return null
}
