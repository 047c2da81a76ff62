package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.gardania.kefu.data.TagItem

// Tag filter chip for one row of the customer tag list; selects the tag on click.
class TagChipContent(
    private val tags:  MutableState<List<TagItem>>,
    private val tagId: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, idx: Int) {
        // idx must be a valid index into the current tags list. Reading tags.value and tagId.value
        // here recomposes the chip when either changes.
        val t = tags.value[idx]
        val sel = tagId.value == t.id
        // Keyed on the tag item, so the same click handler is reused until the item itself
        // changes.
        val onClick = remember(t) { TagFilterToggle(t = t, tagId = tagId) }
        FilterChip(sel, "#${t.name}", onClick)
    }
}
