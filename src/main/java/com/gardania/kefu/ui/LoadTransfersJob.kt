/*
 * Fetches the team members offered as transfer targets, then opens the transfer dialog.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member
import kotlinx.coroutines.CoroutineScope

class LoadTransfersJob(private val ctx: Context, private val transfers: MutableState<List<Member>>, private val err: MutableState<String>, private val showTransfer: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit
{
	override suspend fun invoke(scope: CoroutineScope)
	{
		try
		{
			// On failure the previous list is kept and the error is shown instead.
			transfers.value = Api.team(ctx)
		} catch (e: Exception) { err.value = e.message ?: Lang.t("操作失败") }
		// This sits outside the try, so the dialog opens even after a failed fetch.
		showTransfer.value = true
	}
}
