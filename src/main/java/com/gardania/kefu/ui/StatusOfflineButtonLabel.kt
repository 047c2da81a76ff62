/*
 * Renders only the offline text at 12sp as RowScope button content; the lambda does nothing on
 * click, leaving the status change to the caller's handler.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object StatusOfflineButtonLabel {
  /**
   * Sets my status to offline.
   */
  @JvmField
  internal val content: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("离线"), fontSize = 12.sp)
  }
}
