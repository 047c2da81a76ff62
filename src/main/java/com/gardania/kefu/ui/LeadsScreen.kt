/*
 * Loads the lead page from the server once, when the screen enters composition, and keeps the
 * result, an error text and a loading flag in remembered state. A row of four StatCell boxes shows
 * totals from the page's stats. Below it appears a loading text, an error text, an empty hint or
 * the lead list, in that priority. Each list row becomes a LeadCard whose badge text comes from
 * the stage map.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.gardania.kefu.data.LeadPage
import com.gardania.kefu.data.LeadRow

// 线索面板：从服务端读取统计数字和线索列表，按阶段显示线索卡片。
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeadsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Starts as a default LeadPage, so the stat row renders from its defaults until the request
    // returns.
    var leads by remember { mutableStateOf(LeadPage()) }
    var err by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(true) }
    // The Unit key runs the block only once per entry into composition. Recompositions do not
    // refetch; leaving the screen and coming back does.
    LaunchedEffect(Unit) {
        // A failure with a null message still sets err, with the generic load-failure text.
        try { leads = Api.leads(context) } catch (e: Exception) { err = e.message ?: Lang.t("加载失败") }
        // This runs after the try whether the request succeeded or was caught, so the screen
        // leaves the loading text in both cases.
        loading = false
    }
    // Maps the server's stage keys to localized labels. It is rebuilt on every recomposition.
    val stageCn = mapOf(
        "screen" to Lang.t("初筛待定"),
        "potential" to Lang.t("潜在客户"),
        "valid" to Lang.t("有效客户"),
        "won" to Lang.t("已成交"),
        "invalid" to Lang.t("无效客户"),
    )
    // The scaffold padding p is applied first, so the content sits below the top bar.
    Scaffold(topBar = { TopAppBar(title = { Text(Lang.t("线索")) }, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } }) }) { p ->
        Column(modifier = Modifier.fillMaxSize().padding(p).padding(horizontal = 14.dp)) {
            // 统计一览
            androidx.compose.foundation.layout.Row(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each of the four cells gets weight 1f, so they share the row width equally.
                StatCell(Lang.t("线索总数"), "${leads.stats.total}", MaterialTheme.colorScheme.onSurface, Modifier.weight(1f))
                StatCell(Lang.t("潜在"), "${leads.stats.potential.total}", Color(0xFF2F9CF4), Modifier.weight(1f))
                StatCell(Lang.t("有效"), "${leads.stats.valid.total}", Color(0xFF22B06B), Modifier.weight(1f))
                StatCell(Lang.t("成交"), "${leads.stats.won.total}", Color(0xFFF0A020), Modifier.weight(1f))
            }
            when {
                loading -> Text(Lang.t("加载中…"), fontSize = 12.5.sp)
                err.isNotBlank() -> Text(Lang.t("加载失败：") + err, color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
                leads.items.isEmpty() -> Text(Lang.t("还没有线索：客户被打上「潜在/有效/成交」下的子标签后会自动出现"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.5.sp)
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // A key such as "won" shows its mapped label. A key missing from the map, such
                    // as "foo", shows the raw key "foo".
                    items(leads.items) { row -> LeadCard(row, stageCn[row.stageKey] ?: row.stageKey) }
                }
            }
        }
    }
}

@Composable
private fun StatCell(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    // The background comes before the padding, so the padding lies inside the rounded tinted box.
    Column(modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(10.dp)).padding(horizontal = 10.dp, vertical = 9.dp)) {
        Text(value, color = color, fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.5.sp)
    }
}

@Composable
private fun LeadCard(x: LeadRow, stageLabel: String) {
    // The first vertical padding sits outside the background, leaving 5dp gaps between cards. The
    // second padding sits inside the card.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp).background(MaterialTheme.colorScheme.surface, RoundedCornerShape(11.dp)).padding(horizontal = 12.dp, vertical = 10.dp)) {
        androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
            // The name falls back from displayName to virtualPhone to the anonymous label. The
            // weight pushes the stage badge to the right edge.
            Text(x.displayName ?: x.virtualPhone ?: Lang.t("匿名客户"), modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium, fontSize = 13.5.sp)
            Box(modifier = Modifier.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.14f), RoundedCornerShape(6.dp)).padding(horizontal = 7.dp, vertical = 2.dp)) {
                Text(stageLabel, color = MaterialTheme.colorScheme.primary, fontSize = 10.5.sp)
            }
        }
        Spacer(Modifier.height(3.dp))
        // A missing owner prints "—" and a missing createdAt prints nothing. For example, owner
        // "Li" with no date gives "Li · ".
        Text("${x.owner ?: "—"} · ${x.createdAt ?: ""}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
    }
}
