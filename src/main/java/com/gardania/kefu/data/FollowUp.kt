package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 跟进 */
@Serializable
data class FollowUp(
    val id: String = "",
    val kind: String = "",                // 跟进方式
    val content: String = "",
    @SerialName("next_at") val nextAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val who: String? = null,
)
