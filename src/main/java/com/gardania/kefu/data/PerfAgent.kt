/*
 * Holds one agent's performance counters decoded by kotlinx.serialization, with the snake_case
 * keys mapped onto camelCase properties.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so decoding still succeeds when those keys are missing;
 * avgFirstS stays null when absent.
 */
@Serializable
data class PerfAgent(
    val id: String,
    val name: String = "",
    val role: String = "",
    val convs: Int = 0,
    val resolved: Int = 0,
    val responded: Int = 0,
    @SerialName("msgs_out") val msgsOut: Int = 0,
    @SerialName("resolved_rate") val resolvedRate: Double = 0.0,
    @SerialName("avg_first_s") val avgFirstS: Double? = null,
)
