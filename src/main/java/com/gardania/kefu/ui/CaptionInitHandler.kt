/*
 * Adds a new caption row that holds only the original text and an empty translation slot.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class CaptionInitHandler(private val captions: SnapshotStateList<Pair<String, String>>) : (String) -> Unit {
    override fun invoke(orig: String) {
        // 先占位显示原文，译文之后填充
        if (orig.isNotBlank()) captions.add(orig to "")
    }
}
