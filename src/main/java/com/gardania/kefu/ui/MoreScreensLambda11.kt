package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda11 {
  /**
   * No fontSize is given, so Text takes its size from the surrounding style.
   */
  @JvmField
  internal val lambda11: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("重试"))
  }
}
