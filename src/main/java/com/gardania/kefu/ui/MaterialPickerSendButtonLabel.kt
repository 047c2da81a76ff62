/*
 * Renders the send button's text from shared sending and selection state, so it changes whenever
 * either state changes.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

internal class MaterialPickerSendButtonLabel(
    private val sending: MutableState<Boolean>,
    private val picked: MutableState<Set<String>>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The in-flight label takes priority over the selection. Otherwise an empty selection
        // shows the plain label, and any other selection passes its size to Lang.t, for example 3
        // picked ids.
        Text(
            if (sending.value) Lang.t("发送中…")
            else if (picked.value.isEmpty()) Lang.t("发送")
            else Lang.t("发送 {0} 条", picked.value.size), fontSize = 14.sp
        )
    }
}
