/*
 * Describes a serializable tag group with its child TagItem entries, mapping the keys name_en and
 * system_key to properties.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that omits a key still decodes, with children becoming an
 * empty list.
 */
@Serializable
data class TagParent(
    val id: String = "",
    val name: String = "",
    @SerialName("name_en") val nameEn: String? = null,
    val color: String? = null,
    @SerialName("system_key") val systemKey: String? = null,
    val locked: Boolean = false,
    val children: List<TagItem> = emptyList()
)
