/*
 * Emits a fixed 16.dp blank gap; the LazyItemScope receiver means it can only be called inside a
 * lazy list item block.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ListBottomSpacer() { Spacer(Modifier.height(16.dp)) }
