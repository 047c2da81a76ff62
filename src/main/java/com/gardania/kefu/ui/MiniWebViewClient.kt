package com.gardania.kefu.ui

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.gardania.kefu.data.Lang
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 关键安全点：
 *   - 仅允许 HTTPS + 白名单 host 加载；其他 URL 一律拦截，不在 WebView 内加载
 *   - shouldInterceptRequest 给主请求带上 Authorization: Bearer ${token}（自行发出，应答交回 WebView）
 *   - 证书错误默认拒绝（继承父类 onReceivedSslError 默认行为就是 cancel）
 */
internal class MiniWebViewClient(
    private val allowedHost: String,
    private val token: String,
    private val onProgress: (Float) -> Unit,
    private val onError: (String) -> Unit,
) : WebViewClient() {
    private val http = OkHttpClient()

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
        // The request's header map can't be changed, so a main-frame GET is fetched here with the
        // header and its answer handed to the WebView; failures fall back to the WebView's own fetch.
        if (request.isForMainFrame && token.isNotEmpty() && request.method == "GET") runCatching {
            val req = Request.Builder().url(request.url.toString())
                .headers(request.requestHeaders.toHeaders()).header("Authorization", "Bearer $token").build()
            val resp = http.newCall(req).execute()
            val type = resp.body?.contentType()
            return WebResourceResponse(type?.let { "${it.type}/${it.subtype}" } ?: "text/html", type?.charset()?.name() ?: "utf-8",
                resp.code, resp.message.ifBlank { "OK" }, resp.headers.toMap(), resp.body?.byteStream())
        }
        // Returning null lets the WebView fetch the other requests itself.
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
