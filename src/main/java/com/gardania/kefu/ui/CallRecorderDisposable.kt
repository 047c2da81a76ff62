/*
 * Lets a Compose DisposableEffect cancel its CallRecorder when the effect leaves composition or
 * its keys change.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.DisposableEffectResult

import com.gardania.kefu.audio.CallRecorder

internal class CallRecorderDisposable(private val callRecorder: CallRecorder) : DisposableEffectResult {
    override fun dispose() {
        callRecorder.cancel()
    }
}
