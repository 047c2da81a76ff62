/*
 * Serializable tag record where every field has a default, so JSON with missing keys still
 * decodes; parent_id and system_key are mapped to camelCase properties.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagItem(
    val id: String = "",
    val name: String = "",
    val color: String? = null,
    val used: Int = 0,
    @SerialName("parent_id") val parentId: String? = null,
    @SerialName("system_key") val systemKey: String? = null,
    val locked: Boolean = false,
)
