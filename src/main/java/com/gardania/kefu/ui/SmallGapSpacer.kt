package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal object SmallGapSpacer {
  /**
   * An 8dp gap item at the top of a list.
   */
  @JvmField
  internal val content: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(8.dp))
  }
}
