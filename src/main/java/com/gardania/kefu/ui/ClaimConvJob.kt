/*
 * Suspend job that claims a conversation and then reloads its messages, title and state. It does
 * the same work as the claim menu action but leaves the menu alone, and it runs inside a coroutine
 * the caller already has.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import kotlinx.coroutines.CoroutineScope

class ClaimConvJob(private val ctx: Context, private val cid: String, private val msgs: MutableState<List<Msg>>, private val loading: MutableState<Boolean>, private val conv: MutableState<ConvItem?>, private val title: MutableState<String>, private val err: MutableState<String>) : suspend (CoroutineScope) -> Unit
{
	override suspend fun invoke(scope: CoroutineScope)
	{
		try
		{
			Api.claim(ctx, cid)
			loadChat(ctx, cid, msgs, loading, conv, title, err, true)
		} catch (e: Exception) {
			// Errors from either the claim or the reload end here. A translated default is used
			// when the exception has no message.
			err.value = e.message ?: Lang.t("认领失败")
		}
	}
}
