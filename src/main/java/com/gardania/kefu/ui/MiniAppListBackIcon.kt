/*
 * Renders a back arrow button that invokes onBack, packaged as a composable function object for a
 * slot parameter.
 */
package com.gardania.kefu.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class MiniAppListBackIcon(
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onBack is passed through as-is, so the navigation behaviour lives with the caller.
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
        }
    }
}
