/*
 * Reports WebView page-load progress to a callback as a fraction.
 */
package com.gardania.kefu.ui

import android.webkit.WebChromeClient
import android.webkit.WebView

internal class MiniWebChromeClient(
    private val onProgress: (Float) -> Unit,
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Dividing by 100f turns 37 into 0.37f instead of integer 0.
        onProgress(newProgress / 100f)
    }
}
