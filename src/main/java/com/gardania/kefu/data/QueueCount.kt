/*
 * Serializable queue tally; missing fields decode as zero and null.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class QueueCount(
    val n: Int = 0,
    val oldest: String? = null,
)
