/*
 * Shows the label for the multi-select button, read from Lang: a cancel label while selecting,
 * otherwise the multi-select label, at 13sp.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

@Composable
fun RowScope.SelectLabel(selecting: MutableState<Boolean>) {
    Text(
        if (selecting.value) Lang.t("取消") else Lang.t("多选"),
        fontSize = 13.sp
    )
}
