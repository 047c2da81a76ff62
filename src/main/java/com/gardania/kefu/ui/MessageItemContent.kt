/*
 * Renders one message row of a lazy list by index, pairing the message with any stored translation
 * and wiring the Bubble callbacks. The shared state holders are passed to action objects that are
 * built only when a callback fires, so every action reads and writes the same conversation state.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager

import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Msg

import kotlinx.coroutines.CoroutineScope

internal class MessageItemContent(
    private val items: List<Msg>,
    private val cid: String,
    private val localTr: MutableState<Map<Long, String>>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val msgs: MutableState<List<Msg>>,
    private val loading: MutableState<Boolean>,
    private val conv: MutableState<ConvItem?>,
    private val title: MutableState<String>,
    private val err: MutableState<String>,
    private val quoting: MutableState<Msg?>,
    private val clip: ClipboardManager,
) {
    @Composable
    operator fun invoke(scope0: LazyItemScope, i: Int) {
        val m = items[i]
        // Null when no translation of this message has been stored yet, so Bubble gets no
        // translated text.
        val tr = localTr.value[m.id]
        // Only onQuote is remembered per message, so it stays the same instance across
        // recompositions while the other callbacks are new lambdas each time.
        Bubble(
            m = m,
            cid = cid,
            translated = tr,
            onAction = { RecallMessageAction(scope, ctx, cid, m, msgs, loading, conv, title, err)() },
            onQuote = remember(m) { { quoting.value = m } },
            onCopy = { CopyMessageAction(clip, m, err)() },
            onTranslate = { TranslateAction(scope, ctx, cid, m, localTr, err)() },
        )
    }
}
