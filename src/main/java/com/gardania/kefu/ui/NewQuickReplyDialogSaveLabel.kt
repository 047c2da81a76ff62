/*
 * Composable save-button label that shows the saving text while busy is true and the plain save
 * text otherwise.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Lang

@Suppress("MayBeConstant")
internal class NewQuickReplyDialogSaveLabel(
    private val busy: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (busy.value) Lang.t("保存中…") else Lang.t("保存"))
    }
}
