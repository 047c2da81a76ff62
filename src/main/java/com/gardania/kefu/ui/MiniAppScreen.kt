/*
 * Shows a list of mini apps fetched from Api and opens a chosen one in an embedded WebView.
 * MiniAppListScreen loads the list once per reload key and passes the tapped MiniAppItem to its
 * caller through onOpen. MiniAppRow draws each entry, and CenterHint covers the error and empty
 * states. MiniAppScreen first requests a session for the app id, then gives its url and token to
 * MiniWebView, which loads the page with a Bearer header. The screen and its WebView share webRef,
 * so system back can step through WebView history, and they share progress and err, which the
 * WebView's clients write.
 */
package com.gardania.kefu.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.MiniAppItem

/** 我的小程序：列出可用的小程序，点一条进入 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiniAppListScreen(onBack: () -> Unit, onOpen: (MiniAppItem) -> Unit) {
    val ctx = LocalContext.current
    // Null here means the list has not loaded yet and selects the spinner, while an empty list is
    // a loaded result that has no entries.
    val items = remember { mutableStateOf<List<MiniAppItem>?>(null) }
    val err = remember { mutableStateOf<String?>(null) }
    // Only changes to this value matter: any bump, for example 0 to 1, restarts the LaunchedEffect
    // below and fetches the list again.
    val reloadKey = remember { mutableStateOf(0) }

    // Runs when the screen enters composition and again on each retry. A failure leaves items null and sets err.
    LaunchedEffect(reloadKey.value) {
        // A success writes items but leaves err as it was. An exception with no message falls back
        // to the localized load-failed text.
        runCatching { Api.miniApps(ctx) }
            .onSuccess { items.value = it }
            .onFailure { err.value = it.message ?: Lang.t("加载失败") }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(Lang.t("我的小程序")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Lang.t("返回"))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        }
    ) { pad ->
        Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.TopStart) {
            // Branch order matters: err wins over any items value, and null items shows the
            // spinner. Only after that null check do the later branches dereference items.value
            // with !!.
            when {
                // Retry is offered only on the error hint, and its action runs the state-clearing
                // call before the reload call.
                err.value != null -> CenterHint(err.value!!, actionLabel = Lang.t("重试"), onAction = {
                    MiniAppListClearState(err, items)(); MiniAppReloadAction(reloadKey)()
                })
                items.value == null -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                // Both label and action are null here, so CenterHint draws the text with no
                // button.
                items.value!!.isEmpty() -> CenterHint(Lang.t("还没有可用的小程序"), null, null)
                else -> {
                    val list = items.value!!
                    LazyColumn(
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Keys must be distinct, because LazyColumn throws on duplicates.
                        items(list, key = { it.id }) { item ->
                            MiniAppRow(item) { onOpen(item) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CenterHint(text: String, actionLabel: String?, onAction: (() -> Unit)?) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
        // The button appears only when both the label and the callback are non-null. Either one
        // alone draws the text only.
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(12.dp))
            Surface(
                onClick = onAction,
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
            ) {
                Text(actionLabel, modifier = Modifier.padding(horizontal = 18.dp, vertical = 9.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 13.sp)
            }
        }
    }
}

@Composable
internal fun MiniAppRow(item: MiniAppItem, onOpen: () -> Unit) {
    // clip comes before clickable, so the tap ripple stays inside the rounded corners.
    Surface(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable { onOpen() },
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // 首字母徽章
            Box(
                Modifier.size(42.dp).clip(RoundedCornerShape(11.dp)).background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center
            ) {
                // take(1) gives the first character, or an empty string for an empty name, which
                // leaves the badge blank.
                Text(item.name.take(1), color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.size(12.dp))
            // weight(1f) gives the text column the width left after the 42dp badge and the 12dp
            // spacer, so the ellipsis cuts text within that width.
            Column(Modifier.weight(1f)) {
                Text(item.name, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
                // A null or blank description falls back to a label chosen by kind. Exactly
                // "internal" gets the internal label, and any other kind value gets the external
                // one.
                Text(
                    item.description?.takeIf { it.isNotBlank() }
                        ?: if (item.kind == "internal") Lang.t("内部应用") else Lang.t("外部应用"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * 打开某个小程序（WebView）。
 * 先向后端取会话，再携带 Bearer token 加载返回的地址。
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun MiniAppScreen(appId: String, appName: String, onBack: () -> Unit) {
    val ctx = LocalContext.current
    val url = remember { mutableStateOf<String?>(null) }
    // Starts empty, and an empty token makes MiniWebView load the page without an Authorization
    // header.
    val token = remember { mutableStateOf<String>("") }
    val err = remember { mutableStateOf<String?>(null) }
    // Holds a value from 0 to 1. It is reset to 0 on every session request, which hides the
    // progress bar under the top bar.
    val progress = remember { mutableFloatStateOf(0f) }
    // Only changes to this value matter: each bump reruns the session effect below.
    val reloadNonce = remember { mutableStateOf(0) }
    val webRef = remember { mutableStateOf<WebView?>(null) }

    // Runs when the screen enters composition and again whenever appId or reloadNonce changes.
    LaunchedEffect(appId, reloadNonce.value) {
        // Clearing url before the request swaps the WebView for the spinner. The WebView is keyed
        // on the session token, so each new session (even one that comes back before the spinner
        // was drawn) gets a fresh WebView with its own allowed host and Bearer header.
        err.value = null; url.value = null; progress.floatValue = 0f
        runCatching { Api.miniAppSession(ctx, appId) }
            .onSuccess { token.value = it.token; url.value = it.url }
            .onFailure { err.value = it.message ?: Lang.t("打开失败") }
    }

    // 系统返回：先在 WebView 内后退，无可退再退出页面
    BackHandler(enabled = true) {
        // wv is null before the first WebView exists and after disposal, so back then goes
        // straight to onBack.
        val wv = webRef.value
        if (wv != null && wv.canGoBack()) wv.goBack() else onBack()
    }

    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = { Text(appName, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Lang.t("返回"))
                        }
                    },
                    actions = {
                        IconButton(onClick = { reloadNonce.value += 1 }) {
                            Icon(Icons.Filled.Refresh, contentDescription = Lang.t("重试"))
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
                )
                // The bar is hidden at 0 (reset or not yet started) and at 1.0 (finished). For
                // example, newProgress 45 maps to 0.45f and shows the bar, while 100 maps to 1.0f
                // and hides it.
                if (progress.floatValue in 0.01f..0.99f) {
                    LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth().height(2.dp))
                }
            }
        }
    ) { pad ->
        Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.TopStart) {
            when {
                // Errors reported by the WebView land here too. This branch then removes the
                // WebView from composition, which disposes it.
                err.value != null -> CenterHint(err.value!!, actionLabel = Lang.t("重试"), onAction = { reloadNonce.value += 1 })
                url.value == null -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                else -> key(token.value) { MiniWebView(url.value!!, token.value, webRef, onProgress = { progress.floatValue = it }, onError = { err.value = it }) }
            }
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun MiniWebView(
    url: String,
    token: String,
    webRef: MutableState<WebView?>,
    onProgress: (Float) -> Unit,
    onError: (String) -> Unit,
) {
    // Remembered per url. The host is null when the url has none or parsing throws, and then every
    // navigation the client is asked about is blocked.
    val allowedHost = remember(url) { runCatching { Uri.parse(url).host }.getOrNull() }

    // update is empty, so a change to url or token never reaches an existing WebView.
    // MiniAppScreen replaces the whole WebView through key(token) instead.
    AndroidView(
        factory = { c ->
            WebView(c).apply {
                // Script and DOM storage are on for the page. File access, content access, mixed
                // content, script-opened windows, multiple windows and geolocation are off, and
                // media playback waits for a user gesture.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                settings.javaScriptCanOpenWindowsAutomatically = false
                settings.setGeolocationEnabled(false) // 拒绝定位
                settings.setSupportMultipleWindows(false)
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.mediaPlaybackRequiresUserGesture = true

                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val host = request.url.host
                        return !(allowedHost != null && host == allowedHost)
                    }
                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        // Failures of subresources such as images are ignored. Only a main-frame
                        // failure replaces the page with the error hint.
                        if (request.isForMainFrame) onError(error.description.toString())
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        onProgress(newProgress / 100f)
                    }
                    override fun onPermissionRequest(request: PermissionRequest) {
                        // 拒绝网页发起的权限请求（摄像头、麦克风等）
                        request.deny()
                    }
                }
                // Published so the BackHandler in MiniAppScreen can check this WebView's history.
                webRef.value = this
                // The Authorization header goes only with this first request, and the header map
                // is empty when the token is empty.
                loadUrl(url, if (token.isNotEmpty()) mapOf("Authorization" to "Bearer $token") else emptyMap())
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { }
    )

    // Destroys this WebView when this composable leaves composition. Clearing webRef makes system
    // back fall through to onBack, unless the next session's WebView has already taken it.
    DisposableEffect(Unit) {
        // own is read when the effect first runs, which ties this disposal to the WebView that
        // this instance published.
        val own = webRef.value
        onDispose {
            own?.destroy()
            // The identity check leaves webRef alone if a newer WebView has already stored itself
            // there.
            if (webRef.value === own) webRef.value = null
        }
    }
}
