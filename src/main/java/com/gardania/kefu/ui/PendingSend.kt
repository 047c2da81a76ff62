package com.gardania.kefu.ui

import android.net.Uri

/**
 * 待发送消息。
 */
data class PendingSend(
    val key: String,
    val uri: Uri,
    val mime: String,
    val name: String,
    /** 上传进度 */
    val progress: Float = 0f,
    /** 发送失败 */
    val failed: Boolean = false,
    /** 错误信息，可为 null */
    val errorMsg: String? = null
)
