/*
 * Text-field change handler that stores each edit as the dialog's title, unchanged.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewQuickReplyDialogTitleChanged(
    private val title: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(s: String) {
        title.value = s
    }
}
