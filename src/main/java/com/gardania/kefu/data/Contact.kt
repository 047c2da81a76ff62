package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 触点。
 */
@Serializable
data class Contact(
    val id: String,
    val pseudonym: String = "",
    @SerialName("display_name") val displayName: String = "",
    @SerialName("real_name") val realName: String? = null,
    val company: String? = null,
    val email: String? = null,
    val country: String? = null,
    @SerialName("virtual_phone") val virtualPhone: String? = null,
    val source: String? = null,
    val stage: String = "lead",
    val owner: String? = null,
    val note: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("last_in_at") val lastInAt: String? = null,
    val tags: List<Tag> = emptyList(),
)
