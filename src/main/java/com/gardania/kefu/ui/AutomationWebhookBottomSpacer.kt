package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal object AutomationWebhookBottomSpacer {
  /**
   * A 16dp gap item with the same content as TicketOpsBottomSpacer, so both give identical spacing.
   */
  @JvmField
  internal val content: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(16.dp))
  }
}
