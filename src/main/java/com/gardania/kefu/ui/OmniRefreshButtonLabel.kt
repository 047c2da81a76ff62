/*
 * Shows the translated refresh text at 13 sp, for use inside a button's RowScope content slot.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

@Composable
internal fun RowScope.OmniRefreshButtonLabel() {
    Text(Lang.t("刷新"), fontSize = 13.sp)
}
