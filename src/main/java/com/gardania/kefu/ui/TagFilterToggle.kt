/*
 * Toggles the tag filter by id: tapping the selected tag clears it, and tapping another tag
 * switches to that tag.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.TagItem

class TagFilterToggle(
    private val t: TagItem,
    private val tagId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        tagId.value = if (tagId.value == t.id) "" else t.id
    }
}
