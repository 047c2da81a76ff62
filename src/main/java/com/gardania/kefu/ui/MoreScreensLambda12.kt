package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardania.kefu.data.Lang

@Suppress("ktlint")
internal object MoreScreensLambda12 {
  /**
   * Same as lambda11. Lang.t runs on every composition of this lambda.
   */
  @JvmField
  internal val lambda12: @Composable RowScope.() -> Unit = {
      Text(text = Lang.t("重试"))
  }
}
