package com.gardania.kefu.ui

import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Broadcast

@Suppress("ktlint")
internal object MoreScreensLambda6 {
  /**
   * One broadcast row (BroadcastRow of the broadcast screen).
   */
  @JvmField
  internal val lambda6: @Composable (Broadcast) -> Unit = { BroadcastRow(it) }
}
