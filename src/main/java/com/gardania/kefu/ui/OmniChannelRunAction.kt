/*
 * Starts a channel connection test from a click and reports the outcome through Compose state
 * owned by the caller. Without write permission it only sets message. Otherwise busy holds the
 * item id while a coroutine in scope awaits Api.channelTest. After that, busy is cleared, message
 * gets the result line and tick is incremented.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ChItem
import com.gardania.kefu.data.ChPage
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs a connection test for one channel; only users who may write can start it. */
internal class OmniChannelRunAction(
    private val page: ChPage,
    private val item: ChItem,
    private val scope: CoroutineScope,
    private val message: MutableState<String>,
    private val busy: MutableState<String>,
    private val context: Context,
    private val tick: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (!page.canWrite) {
            message.value = Lang.t("只有老板或主管能接入渠道")
            return
        }
        // A non-empty busy value marks this channel as under test until the finally block resets
        // it.
        busy.value = item.id
        scope.launch {
            val line = try {
                val r = Api.channelTest(context, item.id)
                // The hint is only shown when the test failed.
                if (r.ok) {
                    Lang.t("通了") + " · " + r.detail
                } else {
                    Lang.t("没通") + " · " + r.detail +
                        (if (r.hint.isNotBlank()) "\n" + r.hint else "")
                }
            } catch (e: Exception) {
                // A null exception message leaves just the prefix and the separator.
                Lang.t("没通") + " · " + (e.message ?: "")
            } finally {
                busy.value = ""
            }
            message.value = line
            tick.intValue += 1
        }
    }
}
