/*
 * Report counts that default to zero when missing; unassignedBacklog is serialized under the name
 * unassigned_backlog.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportTotals(
    val inbound: Int = 0,
    val outbound: Int = 0,
    @SerialName("unassigned_backlog") val unassignedBacklog: Int = 0,
)
