/*
 * Fills a lazy list with one row per item and forwards the tapped item to onOpen.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.MiniAppItem

private class MiniAppListItems(
    private val items: MutableState<List<MiniAppItem>?>,
    private val onOpen: (MiniAppItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Requires items.value to be non-null, else !! throws; id keys let rows keep their state
        // across list changes.
        lazyColumn.items(items.value!!, key = { it.id }) { app ->
            MiniAppRow(
                item = app,
                onOpen = {
                    onOpen(app)
                },
            )
        }
    }
}
