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

@Suppress("ktlint")
internal object MyHooksEmptyHintItem {
  /**
   * The item text sends the user to the desktop Webhook page. 24dp vertical padding adds 48dp to
   * the item height.
   */
  @JvmField
  internal val content: @Composable LazyItemScope.() -> Unit = {
      Text(text = Lang.t("还没配置 Webhook，请在电脑端「Webhook」页新建"),
          modifier = Modifier.padding(vertical = 24.dp),
          color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.5.sp)
  }
}
