/*
 * Serializable push settings; the defaults pick the ws provider at /ws/inbox with an empty
 * vendor_ready list.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushConfig(
    val provider: String = "ws",
    @SerialName("vendor_ready") val vendorReady: List<String> = emptyList(),
    @SerialName("ws_url") val wsUrl: String = "/ws/inbox",
    val note: String = "",
)
