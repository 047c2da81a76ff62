package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 房间连接信息
 */
@Serializable
data class NativeRoom(
    val ok: Boolean = false,
    val url: String = "",
    val token: String = "",
    val room: String = "",
    @SerialName("short_code") val shortCode: String = "",
    val kind: String = "video",
    @SerialName("passive_cam") val passiveCam: Boolean = false,
    @SerialName("customer_short") val customerShort: String = "",
)
