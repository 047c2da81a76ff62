/*
 * Click callback that adds or removes one tag's id in the picked set.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.TagItem

internal class ToggleTagAction(
    private val picked: MutableState<Set<String>>,
    private val t: TagItem
) : () -> Unit {
    override fun invoke() {
        // A new set is assigned instead of changing the old one in place, so the state change is
        // seen. An id that is present gets removed and an absent one gets added.
        picked.value = if (picked.value.contains(t.id)) picked.value - t.id else picked.value + t.id
    }
}
