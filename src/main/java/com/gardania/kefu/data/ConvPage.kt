package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 会话列表的一页数据（items、计数与 canSeeReal 标志）。 */
@Serializable
data class ConvPage(
    val items: List<ConvItem> = emptyList(),
    val counts: Counts = Counts(),
    @SerialName("can_see_real") val canSeeReal: Boolean = false,
)
