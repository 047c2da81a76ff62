/*
 * Renders the empty-state card for the automation rule list as a lazy-list item, with a heading, a
 * localized explanation with example rules, and a full-width button. The class is itself a
 * composable function of LazyItemScope, so it can be passed wherever an item content lambda is
 * expected. Its only state is the shared showNew flag, which the button sets to true.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

/**
 * Takes the caller's showNew state instead of a callback, so a tap takes effect by writing to
 * state that other code observing the same MutableState will see.
 */
class AutomationAddCard(
    private val showNew: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        CardBox(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
            Text(
                Lang.t("还没有自动回复规则"),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.height(6.dp))
            // Each line goes through Lang.t on its own and is then concatenated, so each example
            // is looked up separately; the trailing newlines keep one example per line.
            Text(
                Lang.t("规则能让系统自动替你回话，比如：\n") +
                    Lang.t("· 新客户第一次来 → 自动发欢迎语和产品目录\n") +
                    Lang.t("· 下班时间段 → 自动告知明天回复\n") +
                    Lang.t("· 客户问「价格」「运费」→ 自动发对应说明"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.5.sp,
                lineHeight = 19.sp,
            )
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = { setShowNew(showNew, true) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The icon has no content description because the text beside it already labels
                // the button.
                Icon(Icons.Rounded.Add, contentDescription = null)
                Spacer(Modifier.width(6.dp))
                Text(Lang.t("新建一条规则"))
            }
        }
    }
}
