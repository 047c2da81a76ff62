/*
 * Holds one record decoded by kotlinx.serialization, mapping its snake_case JSON keys onto
 * camelCase properties.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes: id and url become empty,
 * active true, failureCount zero.
 */
@Serializable
data class MyHook(
    val id: String = "",
    val name: String? = null,
    val url: String = "",
    val events: List<String> = emptyList(),
    val active: Boolean = true,
    @SerialName("failure_count") val failureCount: Int = 0,
    @SerialName("last_status") val lastStatus: Int? = null,
    @SerialName("last_at") val lastAt: String? = null,
    @SerialName("last_error") val lastError: String? = null,
)
