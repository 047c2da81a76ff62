/*
 * Puts a translation into a caption row, filling the matching placeholder row or adding a new one,
 * and updates the status when a translation is unavailable.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.gardania.kefu.data.Lang

internal class CaptionTextHandler(private val captions: SnapshotStateList<Pair<String, String>>, private val status: MutableState<String>) : (String, String?, Boolean) -> Unit {
    override fun invoke(orig: String, tr: String?, unavail: Boolean) {
        val last = captions.lastOrNull()
        // Only the last row is checked, and it must hold this same original with an empty
        // translation; otherwise a new row is added, so text still shows when the init step did
        // not run. A null translation is stored as an empty string.
        if (last != null && last.first == orig && last.second.isEmpty()) captions[captions.lastIndex] = orig to (tr ?: "")
        else captions.add(orig to (tr ?: ""))
        if (unavail) status.value = Lang.t("译文暂不可用，先看原文")
    }
}
