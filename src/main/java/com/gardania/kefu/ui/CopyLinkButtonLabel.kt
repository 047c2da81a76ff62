/*
 * A RowScope content lambda, such as a button's content slot, that shows the text Lang.t returns
 * for its key.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

internal val CopyLinkButtonLabel: @Composable RowScope.() -> Unit = {
  Text(Lang.t("复制链接"))
}
