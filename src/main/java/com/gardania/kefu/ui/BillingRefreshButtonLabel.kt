package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object BillingRefreshButtonLabel {
  /**
   * Same 13sp refresh label as MoreScreensRefreshButtonLabel; edits here do not reach MoreScreensRefreshButtonLabel.
   */
  @JvmField
  internal val content: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("刷新"), fontSize = 13.sp)
  }
}
