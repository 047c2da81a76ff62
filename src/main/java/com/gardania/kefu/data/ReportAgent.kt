/*
 * Maps a report row's snake_case JSON keys onto properties via kotlinx.serialization.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty, zero, or null for both second-valued
 * fields.
 */
@Serializable
data class ReportAgent(
    val name: String = "",
    val participated: Int = 0,
    @SerialName("first_response_p50_sec") val firstResponseP50: Double? = null,
    @SerialName("reply_avg_sec") val replyAvg: Double? = null,
    @SerialName("fr_pairs") val frPairs: Int = 0,
    @SerialName("out_msgs") val outMsgs: Int = 0,
)
