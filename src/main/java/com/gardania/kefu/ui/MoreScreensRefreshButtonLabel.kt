package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensRefreshButtonLabel {
  /**
   * One instance per object, so every caller reuses this lambda instead of allocating anew.
   */
  @JvmField
  internal val content: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("刷新"), fontSize = 13.sp)
  }
}
