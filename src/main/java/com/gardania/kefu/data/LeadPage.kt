/*
 * Serializable page of lead rows with stats; missing fields fall back to defaults.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class LeadPage(
    val items: List<LeadRow> = emptyList(),
    val stats: LeadStats = LeadStats(),
)
