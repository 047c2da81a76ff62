/*
 * Resets the shared queue-edit form: no id is being edited, the name is blank and no members are
 * picked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// 清空编辑表单。
internal class ClearForm(
    private val picked: SnapshotStateList<String>,
    private val editIdState: MutableState<String?>,
    private val qNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // SaveQueueAction does these same three resets after a successful save.
        editIdState.value = null; qNameState.value = ""; picked.clear()
    }
}
