/*
 * Emits the localized close label as RowScope content, matching a button's content lambda.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

@Composable
internal fun RowScope.CloseButtonText() {
    Text(Lang.t("关闭"))
}
