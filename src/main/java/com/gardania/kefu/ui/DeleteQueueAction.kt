/*
 * Deletes one queue through Api in a coroutine. On success it bumps the shared reload counter; on
 * failure it writes the exception text into msg.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 删除组，成功后 reload 加一，失败把错误信息写进 msg。
internal class DeleteQueueAction(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val q: QItem,
    private val reloadState: MutableState<Int>,
    private val msgState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // reload increments only if deleteQueue returns without throwing. A null exception message
        // becomes an empty string.
        scope.launch { try { Api.deleteQueue(ctx, q.id); reloadState.value++ } catch (e: Exception) { msgState.value = e.message ?: "" } }
    }
}
