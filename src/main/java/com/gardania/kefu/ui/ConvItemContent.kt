/*
 * Draws the conversation at one lazy-list index as a clickable row with a divider below it.
 * Clicking the row passes that conversation's id to onOpenChat through OpenChatAction.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardania.kefu.data.ConvItem

/** Renders one conversation row followed by an inset divider. */
internal class ConvItemContent(
    private val items: List<ConvItem>,
    private val onOpenChat: Function1<String, Unit>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, idx: Int) {
        // The index must be within items, or the list lookup throws.
        val c = items[idx]
        ConvRow(
            c = c,
            onClick = OpenChatAction(onOpenChat, c),
        )
        // The divider starts 76dp from the leading edge and uses the outline colour at alpha 0.4.
        HorizontalDivider(
            modifier = Modifier.padding(start = 76.dp),
            thickness = 0.6.dp,
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f),
        )
    }
}
