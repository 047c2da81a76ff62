package com.gardania.kefu.ui

import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Broadcast

@Suppress("ktlint")
internal object BroadcastListRow {
  /**
   * One broadcast row (BroadcastRow of the broadcast screen).
   */
  @JvmField
  internal val content: @Composable (Broadcast) -> Unit = { BroadcastRow(it) }
}
