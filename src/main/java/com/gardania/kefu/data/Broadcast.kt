package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 单个广播任务。 */
@Serializable
data class Broadcast(
    val id: String,
    val name: String = "",
    val status: String = "",
    val total: Int = 0,
    val sent: Int = 0,
    val failed: Int = 0,
    @SerialName("scheduled_at") val scheduledAt: String? = null,
    @SerialName("created_at")   val createdAt: String? = null,
)
