package com.gardania.kefu.ui

import android.net.Uri

// 素材库：上传中项（含进度与失败信息）
data class LibUpload(val key: String, val uri: Uri, val mime: String, val name: String,
                     val progress: Float = 0f, val failed: Boolean = false, val errorMsg: String? = null)
