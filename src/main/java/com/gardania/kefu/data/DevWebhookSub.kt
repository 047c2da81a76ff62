package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 开发者 webhook 订阅。
@Serializable
data class DevWebhookSub(
    val id: String = "",
    @SerialName("app_name") val appName: String = "",
    @SerialName("tenant_name") val tenantName: String = "",
    val url: String = "",
    val events: List<String> = emptyList(),
    val active: Boolean = true,
    @SerialName("failure_count") val failureCount: Int = 0,
    @SerialName("last_status") val lastStatus: String? = null,
    @SerialName("last_at") val lastAt: String? = null,
    @SerialName("last_error") val lastError: String? = null,
)
