/*
 * Shared header for a lazy list, held as one lambda with a LazyItemScope receiver so it can be
 * passed directly as an item's content. It draws muted, medium-weight 12sp text with a larger top
 * inset than bottom inset.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object QueuesTitleItem {
  /**
   * Section title of the agent groups.
   */
  @JvmField
  internal val content: @Composable LazyItemScope.() -> Unit = {
      Text(text = Lang.t("客服组"),
          modifier = Modifier.padding(start = 18.dp, top = 14.dp, bottom = 2.dp),
          color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, fontWeight = FontWeight.Medium)
  }
}
