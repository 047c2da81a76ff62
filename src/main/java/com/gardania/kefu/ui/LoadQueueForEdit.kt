/*
 * Copies a queue's id, name and member ids into the shared edit-form state, so SaveQueueAction
 * later sends this id.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// 把组的 id、名字和成员载入编辑表单。
internal class LoadQueueForEdit(
    private val q: QItem,
    private val picked: SnapshotStateList<String>,
    private val editIdState: MutableState<String?>,
    private val qNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        editIdState.value = q.id; qNameState.value = q.name
        // Members are pairs, and only each pair's first element goes into picked. Clearing first
        // drops any earlier selection.
        picked.clear(); picked.addAll(q.members.map { it.first })
    }
}
