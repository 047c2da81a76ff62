/*
 * Serializable page of PerfAgent rows plus from, to and total_convs; any JSON field left out falls
 * back to its default.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PerfPage(
    val items: List<PerfAgent> = emptyList(),
    val from: String = "",
    val to: String = "",
    @SerialName("total_convs") val totalConvs: Int = 0,
)
