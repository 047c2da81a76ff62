/*
 * Returns the current shared progress value each time it is invoked.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableFloatState

private class MiniAppProgressProvider(
    private val progress: MutableFloatState,
) : () -> Float {
    override fun invoke(): Float = progress.floatValue
}
