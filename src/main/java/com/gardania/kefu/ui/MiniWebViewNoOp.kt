/*
 * A WebView callback that does nothing, for callers needing no action.
 */
package com.gardania.kefu.ui

import android.webkit.WebView

internal val MiniWebViewNoOp: (WebView) -> Unit = { }
