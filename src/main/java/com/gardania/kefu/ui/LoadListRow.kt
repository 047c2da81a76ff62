/*
 * Renders the item at index through the given row composable. The list must already be non-null,
 * or the !! throws.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun <T> LazyItemScope.loadListRow(
    row: @Composable (T) -> Unit,
    list: MutableState<List<T>?>,
    index: Int,
) { row(list.value!![index]) }
