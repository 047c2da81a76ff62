/*
 * Holds the label lambda for TicketScreen's single-line new-ticket title field, translated through
 * Lang.t on each composition.
 */
package com.gardania.kefu.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object TicketTitleFieldLabel {
  /**
   * Field label of a ticket's title.
   */
  @JvmField
  internal val content: @Composable () -> Unit = {
      Text(text = Lang.t("标题"))
  }
}
