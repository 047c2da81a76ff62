package com.gardania.kefu.ui

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.gardania.kefu.data.Lang

/**
 * 关键安全点：
 *   - 仅允许 HTTPS + 白名单 host 加载；其他 URL 一律拦截，不在 WebView 内加载
 *   - shouldInterceptRequest 往主请求的请求头里写入 Authorization: Bearer ${token}
 *   - 证书错误默认拒绝（继承父类 onReceivedSslError 默认行为就是 cancel）
 */
internal class MiniWebViewClient(
    private val allowedHost: String,
    private val token: String,
    private val onProgress: (Float) -> Unit,
    private val onError: (String) -> Unit,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest,
    ): Boolean {
        val url = request.url
        // Only exact https matches of allowedHost pass; subdomains, other schemes and URLs without
        // a host are rejected. Returning true cancels the navigation inside the WebView.
        val isAllowed = url.scheme == "https" && url.host?.let { it == allowedHost } == true
        return !isAllowed
    }

    override fun shouldInterceptRequest(
        view: WebView, request: WebResourceRequest,
    ): WebResourceResponse? {
        if (request.isForMainFrame && token.isNotEmpty()) {
            request.requestHeaders["Authorization"] = "Bearer $token"
        }
        // Returning null lets the WebView fetch every request itself.
        return null
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Start just above zero; onPageFinished always reports 1.
        onProgress(0.05f)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onProgress(1f)
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        // Failed subresources such as images or scripts never reach onError; only the main page
        // does.
        if (request.isForMainFrame) {
            onError(Lang.t("页面加载失败，检查一下网络"))
        }
    }
}
