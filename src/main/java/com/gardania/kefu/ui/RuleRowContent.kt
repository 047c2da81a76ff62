/*
 * Renders one row of the rule list. The left column shows the rule's name and a detail line built
 * from its kind, keywords and the start of its reply. The switch on the right shows the enabled
 * flag passed in. Toggling it hands off to SwitchToggleHandler, which shares the busy, tick and
 * err states with toggleRule. Busy keeps the switch disabled while a change is in flight.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray

/** 规则列表单行内容 */
internal class RuleRowContent(
    private val rid: String,
    private val enabled: Boolean,
    private val r: JsonObject,
    private val busy: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>,
) {
    @Composable
    fun Content() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(str(r, "name", Lang.t("未命名规则")), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                val kind = str(r, "kind")
                // Known kinds map to translated labels. Any other kind is shown as its raw value,
                // and a blank kind falls back to a generic label, so the detail line always starts
                // with a label.
                val kindLabel = when (kind) {
                    "welcome" -> Lang.t("新客户欢迎")
                    "keyword" -> Lang.t("关键词触发")
                    "away" -> Lang.t("离线自动回复")
                    else -> kind.ifBlank { Lang.t("规则") }
                }
                // A missing or null keywords field gives an empty string. Any failure while
                // reading the array is also swallowed and gives an empty string, so malformed data
                // only hides the keyword part. For example, ["hi","price"] becomes "hi、price".
                val kws = try {
                    val el = r["keywords"]
                    if (el == null || el == JsonNull) ""
                    else el.jsonArray.joinToString("、", transform = KeywordText)
                } catch (_: Throwable) { "" }
                val replyPreview = str(r, "reply_text").take(30)
                val keywordPart = kws.ifBlank { null }?.let { Lang.t("关键词：{0}", it) }
                val replyPart = replyPreview.ifBlank { null }?.let { Lang.t("回复：{0}", it) }
                // Blank parts became null above and listOfNotNull drops them. So a rule of kind
                // "away" with no keywords and no reply shows just its label, with no separators.
                val detail = listOfNotNull(kindLabel, keywordPart, replyPart).joinToString("　·　")
                Text(
                    detail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    maxLines = 2,
                )
            }
            // The switch is disabled while busy is set or when rid is blank, so no request goes
            // out without a rule id.
            Switch(
                checked = enabled,
                onCheckedChange = SwitchToggleHandler(scope, busy, ctx, rid, tick, err),
                enabled = !busy.value && rid.isNotBlank(),
            )
        }
    }
}
