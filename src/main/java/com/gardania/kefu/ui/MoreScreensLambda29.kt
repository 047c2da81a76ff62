package com.gardania.kefu.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda29 {
  /**
   * Field label of a ticket's body.
   */
  @JvmField
  internal val lambda29: @Composable () -> Unit = {
      Text(text = Lang.t("描述"))
  }
}
