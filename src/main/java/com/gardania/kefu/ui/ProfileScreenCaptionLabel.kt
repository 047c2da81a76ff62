/*
 * Renders the caption language row's value as a small primary-colored label.
 */
package com.gardania.kefu.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.CaptionLang

//《我的》页语言行的值
@Composable
internal fun CaptionLangLabel(langCode: MutableState<String>) {
    // Reading langCode.value subscribes to recomposition, so a code set by ApplyLang shows
    // immediately.
    Text(CaptionLang.label(langCode.value), color = MaterialTheme.colorScheme.primary, fontSize = 13.sp)
}
