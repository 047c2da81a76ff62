package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Stage filter chip for one (key, label) entry; selects the stage on click.
class StageChipContent(
    private val items: List<Pair<String, String>>,
    private val stage: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, idx: Int) {
        // k is the value compared with and stored into stage; label is only displayed.
        val (k, label) = items[idx]
        val sel = stage.value == k
        // Keyed on k alone, so a new label under the same key keeps the old handler.
        val onClick = remember(k) { StageFilterToggle(k = k, stage = stage) }
        FilterChip(sel, label, onClick)
    }
}
