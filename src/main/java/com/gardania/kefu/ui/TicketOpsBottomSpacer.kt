package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal object TicketOpsBottomSpacer {
  /**
   * Kept apart from AutomationWebhookBottomSpacer despite the same content, so changing one leaves the other untouched.
   */
  @JvmField
  internal val content: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(16.dp))
  }
}
