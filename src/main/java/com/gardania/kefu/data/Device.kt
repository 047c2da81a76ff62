/*
 * Holds one device's record for kotlinx.serialization, mapping snake_case keys onto camelCase
 * properties.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so decoding fails without it; any other missing key falls back to its
 * default value.
 */
@Serializable
data class Device(
    val id: String,
    val name: String = "",
    val phone: String? = null,
    val instance: String? = null,
    val online: Boolean = false,
    @SerialName("engine_state") val engineState: String? = null,
    @SerialName("state_text") val stateText: String? = null,
    val tenant: String? = null,
    @SerialName("pinned_agents") val pinnedAgents: List<DeviceAgent> = emptyList(),
)
