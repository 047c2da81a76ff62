/*
 * A RowScope content lambda that shows the Lang.t text for its key at a reduced 12.5sp size.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

/**
 * This uses the same key as ClientCodeTitle, so both follow one lookup.
 */
internal val ClientCodeLabel: @Composable RowScope.() -> Unit = {
  Text(Lang.t("客户码"), fontSize = 12.5.sp)
}
