package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object HookDeliveriesButtonLabel {
  /**
   * At 12sp this is one size below the 13sp refresh labels in MoreScreensRefreshButtonLabel, BillingRefreshButtonLabel and OpsWebhookRefreshButtonLabel.
   */
  @JvmField
  internal val content: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("投递记录"), fontSize = 12.sp)
  }
}
