/*
 * Adds a 24 dp vertical gap as one lazy list item, with only its height set.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.OmniListBottomSpacer() {
    Spacer(Modifier.height(24.dp))
}
