/*
 * Supplies a single 13.sp text label as a button body; the RowScope receiver means it must be
 * called inside a row's content.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

@Composable
internal fun RowScope.RefreshButtonContent() {
    Text(Lang.t("刷新"), fontSize = 13.sp)
}
