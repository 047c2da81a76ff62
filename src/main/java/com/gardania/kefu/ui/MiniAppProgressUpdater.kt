/*
 * Writes each reported progress value into shared float state, overwriting the previous one.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableFloatState

private class MiniAppProgressUpdater(
    private val progress: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(newProgress: Float) {
        progress.floatValue = newProgress
    }
}
