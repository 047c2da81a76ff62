/*
 * Menu click handler that closes the menu at once. It then claims the conversation on the server
 * and reloads it in a coroutine, putting any failure message into err.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClaimClickAction(private val scope: CoroutineScope, private val showMenu: MutableState<Boolean>, private val ctx: Context, private val cid: String, private val msgs: MutableState<List<Msg>>, private val loading: MutableState<Boolean>, private val conv: MutableState<ConvItem?>, private val title: MutableState<String>, private val err: MutableState<String>) : () -> Unit
{
	override fun invoke()
	{
		// The menu is closed before the launch, so it hides even when the claim later fails.
		showMenu.value = false
		scope.launch {
			try
			{
				Api.claim(ctx, cid)
				// This reload runs only after a successful claim, so a failed claim leaves the
				// shown chat as it was.
				loadChat(ctx, cid, msgs, loading, conv, title, err, true)
			} catch (e: Exception) {
				err.value = e.message ?: Lang.t("认领失败")
			}
		}
	}
}
