/*
 * Holds one serialized page of ChItem entries with a count and the can_write flag; absent fields
 * decode as empty, zero and false.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChPage(
    val items: List<ChItem> = emptyList(),
    val count: Int = 0,
    @SerialName("can_write") val canWrite: Boolean = false,
)
