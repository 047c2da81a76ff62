/*
 * Runs when a save finishes: it always ends busy, and a non-null error is written to localErr
 * while null leaves it unchanged.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewQuickReplyDialogOnSaved(
    private val busy: MutableState<Boolean>,
    private val localErr: MutableState<String?>,
) : (String?) -> Unit {
    override fun invoke(e: String?) {
        busy.value = false
        if (e != null) localErr.value = e
    }
}
