package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 聚合报表。 */
@Serializable
data class ReportPerf(
    val channels: List<ReportChannel> = emptyList(),
    val hourly: List<ReportHour> = emptyList(),
    val agents: List<ReportAgent> = emptyList(),
    val totals: ReportTotals = ReportTotals(),
)
