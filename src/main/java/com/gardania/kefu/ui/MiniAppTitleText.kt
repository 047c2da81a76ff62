/*
 * Shows a fixed app name as a single semibold title line.
 */
package com.gardania.kefu.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

private class MiniAppTitleText(
    private val appName: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // One line with ellipsis overflow, so a name too wide to fit is cut with … rather than
        // wrapped.
        Text(
            appName,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
