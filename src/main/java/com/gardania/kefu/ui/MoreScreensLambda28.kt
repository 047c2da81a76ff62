package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda28 {
  /**
   * Sets my status to online.
   */
  @JvmField
  internal val lambda28: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("在线"), fontSize = 12.sp)
  }
}
