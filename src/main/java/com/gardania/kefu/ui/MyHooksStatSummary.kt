/*
 * Lazy list item that shows the last seven days of delivery counts from a MyHookStat as one small
 * line of text.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.MyHookStat

internal class MyHooksStatSummary(private val st: MyHookStat) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Each label goes through Lang.t on its own, so only the words are translated while the
        // counts and the dot separators stay the same.
        Text(
            "${Lang.t("近 7 天")} · ${Lang.t("成功")} ${st.done} · ${Lang.t("排队")} ${st.pending} · ${Lang.t("失败")} ${st.failed}",
            modifier = Modifier.padding(vertical = 8.dp),
            fontSize = 11.5.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
