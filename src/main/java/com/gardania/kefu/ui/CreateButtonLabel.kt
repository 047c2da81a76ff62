/*
 * Renders the create button label, showing the in-progress text while busy holds true and the
 * plain create text otherwise.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Lang

@Composable
fun RowScope.CreateButtonLabel(busy: MutableState<Boolean>) {
    Text(
        if (busy.value) Lang.t("创建中…") else Lang.t("创建")
    )
}
