/*
 * Sends the chosen status for the current uid through Api and mirrors it into myStatus once the
 * call succeeds. Failures are reported in msg.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 有 uid 时设置自己的状态，成功后更新 myStatus，失败把错误信息写进 msg。
internal class SetStatusAction(
    private val scope: CoroutineScope,
    private val myUidState: MutableState<String>,
    private val ctx: Context,
    private val status: String,
    private val myStatusState: MutableState<String>,
    private val msgState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Does nothing while myUid is empty. Inside the coroutine the uid is read again, and
        // myStatus changes only after setMyStatus returns, so a failure leaves the old value.
        if (myUidState.value.length > 0) scope.launch { try { Api.setMyStatus(ctx, myUidState.value, status); myStatusState.value = status } catch (e: Exception) { msgState.value = e.message ?: "" } }
    }
}
