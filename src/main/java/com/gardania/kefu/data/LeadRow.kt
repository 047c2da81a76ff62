/*
 * Holds one lead record for kotlinx.serialization, mapping snake_case keys like stage_key onto
 * Kotlin properties.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so missing keys decode to empty strings or null.
 */
@Serializable
data class LeadRow(
    val id: String = "",
    @SerialName("contact_id") val contactId: String = "",
    @SerialName("stage_key") val stageKey: String = "",
    @SerialName("prev_stage_key") val prevStageKey: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("virtual_phone") val virtualPhone: String? = null,
    val owner: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
