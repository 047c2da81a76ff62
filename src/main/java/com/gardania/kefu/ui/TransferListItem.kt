/*
 * Wraps the transfer list content in a padded CardBox so the whole section fills a single lazy
 * list item.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.serialization.json.JsonObject

@Composable
fun LazyItemScope.TransferListItem(transfers: MutableState<List<JsonObject>>) {
    CardBox(
        modifier = Modifier.padding(14.dp)
    ) {
        TransferListContent(transfers)
    }
}
