/*
 * Renders a chip that shows as selected only while neither a stage filter nor a tag filter is set.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.gardania.kefu.data.Lang

@Composable
fun LazyItemScope.AllFilterChip(
    stage: MutableState<String>,
    tagId: MutableState<String>
) {
    val selected = stage.value == "" && tagId.value == ""
    FilterChip(
        selected,
        Lang.t("全部"),
        remember { ClearFilterAction(stage, tagId) }
    )
}
