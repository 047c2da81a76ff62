package com.gardania.kefu.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.gardania.kefu.data.Lang

/** The refresh icon of page headers. */
@Composable
fun JdyRefreshGlyph(color: Color) {
    Icon(Icons.Filled.Refresh, contentDescription = Lang.t("刷新"), tint = color, modifier = Modifier.size(20.dp))
}
