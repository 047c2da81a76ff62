/*
 * Save action for the quick-reply dialog. It marks the dialog busy, clears the old error, then
 * passes the current title, body and public flag to onSave.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewQuickReplyDialogSave(
    private val onSave: (String, String, Boolean, (String?) -> Unit) -> Unit,
    private val busy: MutableState<Boolean>,
    private val localErr: MutableState<String?>,
    private val title: MutableState<String>,
    private val body: MutableState<String>,
    private val pub: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // These resets happen before onSave, so an error sent back at once is not wiped.
        busy.value = true
        localErr.value = null
        onSave(
            title.value,
            body.value,
            pub.value,
            NewQuickReplyDialogOnSaved(busy, localErr),
        )
    }
}
