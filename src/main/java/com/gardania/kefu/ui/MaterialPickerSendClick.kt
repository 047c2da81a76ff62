/*
 * Handles the send click. It marks the picker as sending, posts the picked ids for the
 * conversation in a coroutine, then reports the count and closes the picker, or records an error
 * message.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MaterialPickerSendClick(
    private val scope: CoroutineScope,
    private val sending: MutableState<Boolean>,
    private val ctx: Context,
    private val convId: String,
    private val onSent: (Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val picked: MutableState<Set<String>>,
    private val err: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Set before the coroutine starts, so the label switches to the sending text at once.
        sending.value = true
        scope.launch {
            try {
                Api.sendLibraryMedia(ctx, convId, picked.value.toList())
                // Runs only if the send returned without throwing, so a failed send keeps the
                // picker open.
                onSent(picked.value.size); onDismiss()
            } catch (e: Exception) {
                // Falls back to a localized failure text when the exception carries no message.
                err.value = e.message ?: Lang.t("发送失败")
            } finally { sending.value = false }
        }
    }
}
