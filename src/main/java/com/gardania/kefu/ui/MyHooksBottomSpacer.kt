package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal object MyHooksBottomSpacer {
  /**
   * A fixed 24dp gap placed as its own lazy item, so it counts as one list item.
   */
  @JvmField
  internal val content: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(24.dp))
  }
}
