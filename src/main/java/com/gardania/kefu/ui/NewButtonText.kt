/*
 * Emits the localized label with a "+" prefix at 13 sp, as RowScope content for a button's lambda.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

// “+ 新建”按钮文字
@Composable
internal fun RowScope.NewButtonText() {
    Text("+ ${Lang.t("新建")}", fontSize = 13.sp)
}
