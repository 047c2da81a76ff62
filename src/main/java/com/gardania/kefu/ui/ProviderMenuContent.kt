/*
 * Dropdown menu content that lists each provider pair from PROVIDERS, except the one keyed
 * "local", with its label passed through Lang.t.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

class ProviderMenuContent(private val fProvider: MutableState<String>, private val pickOpen: MutableState<Boolean>) {
    @Composable operator fun ColumnScope.invoke() {
        // Pairs whose first value is "local" are skipped, so that choice never appears in this
        // menu.
        for ((v, lb) in PROVIDERS.filter { it.first != "local" }) {
            // A click stores the pair's value as the selected provider and closes the menu in the
            // same handler.
            DropdownMenuItem(text = { Text(Lang.t(lb), fontSize = 13.sp) }, onClick = { fProvider.value = v; pickOpen.value = false })
        }
    }
}
