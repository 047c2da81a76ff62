/*
 * Serializable lead counts plus three LeadStat values; every field has a default, so JSON lacking
 * any key still decodes.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class LeadStats(
    val total: Int = 0, val week: Int = 0,
    val potential: LeadStat = LeadStat(), val valid: LeadStat = LeadStat(), val won: LeadStat = LeadStat()
)
