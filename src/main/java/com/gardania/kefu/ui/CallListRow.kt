package com.gardania.kefu.ui

import androidx.compose.runtime.Composable
import com.gardania.kefu.data.CallItem

@Suppress("ktlint")
internal object CallListRow {
  /**
   * One call-record row (CallItemRow of the calls screen).
   */
  @JvmField
  internal val content: @Composable (CallItem) -> Unit = { CallItemRow(it) }
}
