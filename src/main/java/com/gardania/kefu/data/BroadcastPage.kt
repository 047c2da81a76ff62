package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 广播列表页。 */
@Serializable
data class BroadcastPage(
    val items: List<Broadcast> = emptyList(),
    @SerialName("contacts_total") val contactsTotal: Int = 0,
)
