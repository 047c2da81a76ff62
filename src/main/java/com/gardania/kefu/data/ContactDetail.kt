package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 联系人详情：联系人、是否可查看、跟进记录及会话预览。 */
@Serializable
data class ContactDetail(
    val contact: Contact,
    @SerialName("can_view_contacts") val canView: Boolean = true,
    @SerialName("follow_ups") val followUps: List<FollowUp> = emptyList(),
    val conversations: List<ConvBrief> = emptyList(),
)
