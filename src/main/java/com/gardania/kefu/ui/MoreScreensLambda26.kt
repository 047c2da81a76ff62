package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda26 {
  /**
   * Submits a new ticket.
   */
  @JvmField
  internal val lambda26: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("提交"))
  }
}
