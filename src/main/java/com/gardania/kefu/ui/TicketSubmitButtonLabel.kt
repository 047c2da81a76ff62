/*
 * Renders only the submit text as RowScope content; TicketScreen uses it on the create-ticket
 * button wired to CreateTicketClick.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object TicketSubmitButtonLabel {
  /**
   * Submits a new ticket.
   */
  @JvmField
  internal val content: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("提交"))
  }
}
