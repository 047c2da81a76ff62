/*
 * Builds the caption-language picker rows inside a lazy list: calling the instance with a
 * LazyListScope adds one row per CaptionLang.ALL entry, each destructured into a code and a label.
 * Clicking a row runs an ApplyLang built from the context, that row's code and the two shared
 * states langCode and showLang, so the selection handling lives outside this class. The same
 * langCode state decides which row shows the check mark.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.CaptionLang

/** 字幕语言选择列表,当前语言带勾选标记。 */
internal class ProfileLanguageList(
    private val ctx: Context,
    private val langCode: MutableState<String>,
    private val showLang: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // No item key is given, so rows are tracked by their position in CaptionLang.ALL, and the
        // list keeps that order.
        lazyColumn.items(CaptionLang.ALL) { (code, label) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = ApplyLang(
                            ctx = ctx,
                            code = code,
                            langCode = langCode,
                            showLang = showLang
                        )
                    )
                    .padding(vertical = 11.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all the width left over, which pushes the check icon
                // to the row's right edge.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp
                )

                // Reading langCode.value here ties each row to langCode, so changing it recomposes
                // the rows and moves the check; a code matching no entry marks no row.
                if (code == langCode.value) {
                    // A null contentDescription keeps the icon out of accessibility announcements.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
