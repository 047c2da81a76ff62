/*
 * Stateless dark-mode switch driven entirely by the caller.
 */
package com.gardania.kefu.ui

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/** 深色模式开关 */
@Composable
internal fun ThemeSwitch(dark: Boolean, onToggleTheme: () -> Unit) {
    // The toggled value is ignored, so onToggleTheme must flip dark itself.
    Switch(checked = dark, onCheckedChange = { onToggleTheme() })
}
