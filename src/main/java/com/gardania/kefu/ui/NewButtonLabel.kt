/*
 * Composable content for the button label, drawn at 13sp. It reads showNewState while composing,
 * so Compose redraws the label when that state flips, switching between two Lang.t texts.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

internal class NewButtonLabel(private val showNewState: MutableState<Boolean>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            if (showNewState.value) Lang.t("收起") else Lang.t("新建"),
            fontSize = 13.sp
        )
    }
}
