package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 租户通话历史一行。 */
@Serializable
data class CallItem(
    val id: String,
    val kind: String = "video",
    val status: String = "",
    @SerialName("short_code") val shortCode: String = "",
    @SerialName("duration_s") val durationS: Int = 0,
    @SerialName("talk_s") val talkS: Int = 0,
    @SerialName("started_at") val startedAt: String? = null,
    val contact: String? = null,
    @SerialName("tenant_name") val tenantName: String? = null,
    val direction: String? = null,
    val answered: Boolean = false,
    @SerialName("missed_by") val missedBy: String? = null,
    @SerialName("end_reason") val endReason: String? = null,
)
