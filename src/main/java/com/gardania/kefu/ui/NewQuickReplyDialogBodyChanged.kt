/*
 * Text-field change handler that copies each edit into the dialog's body state as it is.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewQuickReplyDialogBodyChanged(
    private val body: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(s: String) {
        body.value = s
    }
}
