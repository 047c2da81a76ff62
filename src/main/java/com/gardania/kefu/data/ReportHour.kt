package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 每小时入/出站量。 */
@Serializable
data class ReportHour(
    val hour: Int = 0,
    val inbound: Int = 0,
    val outbound: Int = 0,
)
