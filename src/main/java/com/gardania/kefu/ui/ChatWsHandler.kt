/*
 * Reacts to pushed chat events for one conversation. Status pushes patch a single message's status
 * in place, and any other push reloads the whole conversation in a coroutine. Both paths write the
 * message list to MsgDb afterwards.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg
import com.gardania.kefu.data.MsgDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatWsHandler(private val cid: String, private val disposableEffect: DisposableEffectScope, private val scope: CoroutineScope, private val msgs: MutableState<List<Msg>>, private val ctx: Context, private val loading: MutableState<Boolean>, private val conv: MutableState<ConvItem?>, private val title: MutableState<String>, private val err: MutableState<String>) : (String, String, String, String) -> Unit
{
	override fun invoke(kind: String, pushedCid: String, msgId: String, newStatus: String)
	{
		// Pushes for any other conversation are dropped, so each handler only touches its own
		// chat.
		if (pushedCid != cid) return
		if (kind == "status")
		{
			// A blank msgId matches nothing and leaves the list unchanged. Ids are compared as
			// strings, so id 42 matches "42".
			msgs.value = msgs.value.map { m -> if (msgId.isNotBlank() && m.id.toString() == msgId) m.copy(status = newStatus) else m }
			try
			{
				// A failed save is swallowed, so the in-memory status change still stands.
				MsgDb.save(ctx, cid, msgs.value)
			} catch (_: Throwable) {}
		}
		else scope.launch {
			try
			{
				// If the reload or the save throws, the error lands in err. The finally block
				// still clears loading, so the spinner cannot stay on.
				chatScreenWsLoad(ctx, cid, msgs, loading, conv, title, err)
				MsgDb.save(ctx, cid, msgs.value)
			} catch (e: Exception) { err.value = e.message ?: Lang.t("加载失败") } finally { loading.value = false }
		}
	}
}
