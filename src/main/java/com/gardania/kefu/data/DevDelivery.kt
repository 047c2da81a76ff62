package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 开发者 webhook 最近一次投递。
@Serializable
data class DevDelivery(
    val event: String = "",
    val status: String = "",
    @SerialName("created_at") val createdAt: String? = null,
    val attempts: Int = 0,
    @SerialName("last_error") val lastError: String? = null,
)
