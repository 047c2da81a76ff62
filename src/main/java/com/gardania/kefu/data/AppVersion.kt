package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 最新版本信息。GET /api/app/version。
@Serializable
data class AppVersion(
    @SerialName("version_code") val versionCode: Int = 0,
    @SerialName("version_name") val versionName: String = "",
    val url: String = "",
    val notes: String = "",
    val size: Long = 0,
    val force: Boolean = false,
)
