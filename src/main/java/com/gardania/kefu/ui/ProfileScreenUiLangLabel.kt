/*
 * Renders the UI language row's value as a small primary-colored label taken from Lang.
 */
package com.gardania.kefu.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

// 界面语言行的值
@Composable
internal fun UiLangLabel(uiLang: MutableState<String>) {
    // Reading uiLang.value here recomposes the label whenever UiLangApply changes it.
    Text(Lang.label(uiLang.value), color = MaterialTheme.colorScheme.primary, fontSize = 13.sp)
}
