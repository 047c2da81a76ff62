package com.gardania.kefu.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColors = lightColorScheme(primary = Color(0xFF4F7CFF), background = Color(0xFFF5F6FA), surface = Color.White)
private val DarkColors = darkColorScheme(primary = Color(0xFF8AA6FF))

/** The app's Material3 theme: the light scheme by default, the dark one when [dark] is set. */
@Composable
fun JdyTheme(dark: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
}
