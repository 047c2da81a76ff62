/*
 * Tears down the held WebView when the Compose effect is disposed, then clears the shared state.
 */
package com.gardania.kefu.ui

import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class MiniWebViewDisposer(
    scope: DisposableEffectScope,
    private val webRef: MutableState<WebView?>,
) : DisposableEffectResult {
    override fun dispose() {
        // runCatching keeps a teardown error from skipping the reset below.
        runCatching {
            webRef.value?.apply {
                stopLoading()
                loadUrl("about:blank")
                destroy()
            }
        }
        webRef.value = null
    }
}
