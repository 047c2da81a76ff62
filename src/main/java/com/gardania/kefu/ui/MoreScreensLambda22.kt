package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda22 {
  /**
   * Sends a ticket reply.
   */
  @JvmField
  internal val lambda22: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("回复"))
  }
}
