/*
 * Fills a button body with an add icon, a 6.dp gap and a 13.sp label, in that order, inside the
 * button's RowScope.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

@Composable
internal fun RowScope.NewBroadcastButtonContent() {
    // The icon's content description uses a different text key from the visible label.
    Icon(Icons.Filled.Add, contentDescription = Lang.t("新建群发")); Spacer(Modifier.width(6.dp))
    Text(Lang.t("新建"), fontSize = 13.sp)
}
