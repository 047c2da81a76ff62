/*
 * Supplies a refresh button for a row of actions; each tap increments a shared reload counter.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class MiniAppTopBarActions(
    private val reloadKey: MutableState<Int>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // remember keeps the same click lambda across recompositions, so IconButton receives a
        // stable onClick; each tap adds one to reloadKey.
        IconButton(onClick = remember { { reloadKey.value++ } }) {
            Icon(Icons.Default.Refresh, contentDescription = "刷新")
        }
    }
}
