/*
 * Callback that hides the menu and then runs LoadTransfersJob in a launched coroutine. The job
 * gets the transfer list, error and transfer-visibility states.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Member
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenTransferAction(
    private val scope: CoroutineScope,
    private val showMenu: MutableState<Boolean>,
    private val ctx: Context,
    private val transfers: MutableState<List<Member>>,
    private val err: MutableState<String>,
    private val showTransfer: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        scope.launch {
            // The job is called with the launched coroutine's own scope.
            LoadTransfersJob(ctx, transfers, err, showTransfer)(this)
        }
    }
}
