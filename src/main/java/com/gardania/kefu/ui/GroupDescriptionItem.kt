/*
 * A LazyItemScope lambda, usable as a lazy-list item, that renders a muted 11.5sp note with 10dp
 * of vertical padding.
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

/**
 * Each phrase goes through Lang.t on its own before the " · " joins them, so each key is looked up
 * separately. The onSurfaceVariant color follows the active theme.
 */
internal val GroupDescriptionItem: @Composable LazyItemScope.() -> Unit = {
  Text(
    Lang.t("新增和填令牌请在电脑端") + " · " +
      Lang.t("令牌与回调地址在电脑端配置，手机上粘贴长串容易出错"),
    modifier = Modifier.padding(vertical = 10.dp),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    fontSize = 11.5.sp,
  )
}
