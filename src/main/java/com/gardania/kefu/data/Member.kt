package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 团队成员（/api/team 与设备客服分配共用）。
@Serializable
data class Member(
    val id: String,
    val name: String = "",
    val email: String = "",
    val role: String = "",
    @SerialName("active_convs") val activeConvs: Int? = null,
    @SerialName("max_convs") val maxConvs: Int? = null,
)
