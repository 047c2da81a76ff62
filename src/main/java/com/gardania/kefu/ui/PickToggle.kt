/*
 * Flips one uid's membership in the picked list, based on the on flag given at construction.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

// 已选中时从 picked 移除，否则加入。
internal class PickToggle(
    private val on: Boolean,
    private val picked: SnapshotStateList<String>,
    private val uid: String,
) : () -> Unit {
    /**
     * on is fixed when the object is built and is not re-read from picked.
     */
    override fun invoke() { if (on) picked.remove(uid) else picked.add(uid) }
}
