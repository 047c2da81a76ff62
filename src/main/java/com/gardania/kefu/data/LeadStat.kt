/*
 * Carries total and weekly lead counts; either missing key decodes as zero.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class LeadStat(val total: Int = 0, val week: Int = 0)
