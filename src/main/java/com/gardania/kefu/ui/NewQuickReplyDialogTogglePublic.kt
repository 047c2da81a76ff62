/*
 * Flips the public flag on each call, so two calls bring it back to its starting value.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewQuickReplyDialogTogglePublic(
    private val pub: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        pub.value = !pub.value
    }
}
