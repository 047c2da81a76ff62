/*
 * Serializable conversation summary; every field has a default, so JSON missing any key still
 * decodes.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConvBrief(
    val id: String = "",
    val state: String = "",
    val status: String? = null,
    @SerialName("last_message_at") val lastAt: String? = null,
    val preview: String? = null,
)
