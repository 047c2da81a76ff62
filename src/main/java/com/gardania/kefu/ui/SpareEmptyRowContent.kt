package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object SpareEmptyRowContent {
  /**
   * No screen shows a label here: an empty row content.
   */
  @JvmField
  internal val content: @Composable RowScope.() -> Unit = {
  }
}
