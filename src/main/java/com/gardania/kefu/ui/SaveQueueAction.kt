/*
 * Checks the queue name, then saves the edited queue through Api in a coroutine. On success it
 * resets the same form fields that ClearForm resets and bumps reload. On failure the exception
 * text goes to msg.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 保存组：组名为空时提示；保存成功后清空表单并 reload 加一，失败把错误信息写进 msg。
internal class SaveQueueAction(
    private val scope: CoroutineScope,
    private val qNameState: MutableState<String>,
    private val msgState: MutableState<String>,
    private val ctx: Context,
    private val picked: SnapshotStateList<String>,
    private val editIdState: MutableState<String?>,
    private val reloadState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // A blank or whitespace-only name stops here, before any network call. The check runs on
        // the untrimmed value.
        if (qNameState.value.isBlank()) { msgState.value = Lang.t("组名要填"); return }
        scope.launch {
            try {
                // picked is copied with toList, so the call gets a snapshot. The name is trimmed,
                // so " A " is sent as "A".
                Api.saveQueue(ctx, editIdState.value, qNameState.value.trim(), picked.toList())
                // The form is cleared only after a successful save, so a failed save keeps the
                // user's input.
                editIdState.value = null; qNameState.value = ""; picked.clear(); reloadState.value++
            } catch (e: Exception) { msgState.value = e.message ?: "" }
        }
    }
}
