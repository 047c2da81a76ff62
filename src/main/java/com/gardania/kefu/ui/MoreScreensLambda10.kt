package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda10 {
  /**
   * Same 13sp refresh label as lambda1; edits here do not reach lambda1.
   */
  @JvmField
  internal val lambda10: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("刷新"), fontSize = 13.sp)
  }
}
