package com.gardania.kefu.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object RuleKeywordsFieldLabel {
  /**
   * Field label of the keywords; they may be split on , or ，.
   */
  @JvmField
  internal val content: @Composable () -> Unit = {
      Text(text = Lang.t("关键词（多个用逗号分隔）"))
  }
}
