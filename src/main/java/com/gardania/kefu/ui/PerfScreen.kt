/*
 * Loads two reports, the agent performance page and a 30-day report, in one effect keyed on a tick
 * counter, then renders whichever has arrived as sections. The refresh button is given that same
 * tick state, which drives reloads. A failed load shows a line of error text above the sections
 * and leaves any earlier data on screen, because perf and rep are assigned only when a call
 * returns. The pct and secs helpers format the rates and durations in the rows.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.PerfPage
import com.gardania.kefu.data.ReportPerf
import com.gardania.kefu.ui.components.JSection

/** 绩效报表：每位客服的会话/解决/解决率/首响，近 30 天按渠道、时段分布、积压与首响中位数。 */
@Composable
fun PerfScreen() {
    val ctx = LocalContext.current
    // Kept as a state object instead of a delegated var so it can be handed to the refresh
    // button's handler.
    val tick = remember { mutableStateOf(0) }
    var perf by remember { mutableStateOf<PerfPage?>(null) }
    var rep by remember { mutableStateOf<ReportPerf?>(null) }
    var err by remember { mutableStateOf("") }

    // Runs once at first and again whenever tick changes; a change of key cancels a load that is
    // still running.
    LaunchedEffect(tick.value) {
        // The old error is cleared first, so a reload that succeeds hides it.
        err = ""
        try {
            // The calls run in order. If perf fails, reportPerf is not tried. If reportPerf fails,
            // perf has already been replaced with fresh data.
            perf = Api.perf(ctx)
            rep = Api.reportPerf(ctx, 30)
        } catch (e: Exception) { err = e.message ?: Lang.t("加载失败") }
    }

    val dim = MaterialTheme.colorScheme.onSurfaceVariant
    Column(Modifier.fillMaxSize()) {
        // The subtitle stays null until perf arrives, and then shows the date range and the total
        // number of conversations.
        PageHeader(Lang.t("绩效报表"), perf?.let { Lang.t("{0} ~ {1} · 共 {2} 个会话", it.from, it.to, it.totalConvs) }) {
            TextButton(onClick = PerfScreenTickIncrement(tick)) { RefreshButtonContent() }
        }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The error line can appear together with sections left over from an earlier load.
            if (err.isNotEmpty()) Text(Lang.t("加载失败：") + err, color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
            perf?.let { p ->
                JSection(Lang.t("绩效")) {
                    // The hint appears when the list is empty, and the loop below then draws no
                    // rows.
                    if (p.items.isEmpty()) Text(Lang.t("暂无数据"), color = dim, fontSize = 12.sp)
                    // Ranked by conversation count, most first.
                    p.items.map { it.convs to it }.sortedWith(PairFirstDescending()).forEach { (_, a) ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                // An agent with a blank name is shown by id.
                                Text(a.name.ifBlank { a.id }, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                                Text(Lang.t("会话 {0} · 解决 {1} · 发出 {2}", a.convs, a.resolved, a.msgsOut), color = dim, fontSize = 11.5.sp)
                            }
                            Column(horizontalAlignment = Alignment.End) {
                                Text(Lang.t("解决率") + " " + pct(a.resolvedRate), fontSize = 12.sp)
                                // A null average shows as a dash through secs.
                                Text(Lang.t("平均响应") + " " + secs(a.avgFirstS), color = dim, fontSize = 11.sp)
                            }
                        }
                    }
                }
            }
            rep?.let { r ->
                JSection(Lang.t("按渠道"), subtitle = Lang.t("未分配积压") + " " + r.totals.unassignedBacklog) {
                    if (r.channels.isEmpty()) Text(Lang.t("暂无数据"), color = dim, fontSize = 12.sp)
                    // Sorted by conversation count, highest first; n is that count, shown at the
                    // right of each row.
                    r.channels.map { it.convs to it }.sortedWith(PairFirstDescending()).forEach { (n, c) ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
                            Text(c.label, Modifier.weight(1f), fontSize = 13.sp)
                            Text("$n", fontSize = 13.sp)
                        }
                    }
                }
                JSection(Lang.t("时段分布")) {
                    // Hours with no traffic in either direction are skipped; if every hour is
                    // zero, the hint shows instead.
                    if (r.hourly.none { it.inbound + it.outbound > 0 }) Text(Lang.t("暂无数据"), color = dim, fontSize = 12.sp)
                    r.hourly.filter { it.inbound + it.outbound > 0 }.forEach { h ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                            // Zero-padded to two digits, e.g. hour 7 becomes "07:00".
                            Text("%02d:00".format(h.hour), Modifier.weight(1f), fontSize = 12.5.sp)
                            Text("↓${h.inbound}  ↑${h.outbound}", color = dim, fontSize = 12.5.sp)
                        }
                    }
                }
                JSection(Lang.t("首响中位数")) {
                    if (r.agents.isEmpty()) Text(Lang.t("暂无数据"), color = dim, fontSize = 12.sp)
                    // Agents are ranked by the number of conversations they took part in, and that
                    // count is shown under the name.
                    r.agents.map { it.participated to it }.sortedWith(PairFirstDescending()).forEach { (n, a) ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
                            Column(Modifier.weight(1f)) {
                                Text(a.name, fontSize = 13.sp)
                                Text(Lang.t("参与会话") + " $n", color = dim, fontSize = 11.sp)
                            }
                            Text(secs(a.firstResponseP50), fontSize = 13.sp)
                        }
                    }
                }
            }
        }
    }
}

/** 0.853 → "85%". */
private fun pct(rate: Double): String = "${Math.round(rate * 100)}%"

/** Seconds as "42s" or "3m 5s"; no value is a dash. */
private fun secs(s: Double?): String {
    if (s == null) return "—"
    // Rounds to whole seconds first, so 59.6 becomes 60 and shows as "1m 0s" rather than "59s".
    val n = Math.round(s)
    // Minutes never roll up into hours: 125 gives "2m 5s" and 3725 gives "62m 5s".
    return if (n < 60) "${n}s" else "${n / 60}m ${n % 60}s"
}
