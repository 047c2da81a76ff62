/*
 * Holds three serializable Long counters, each defaulting to zero when missing from decoded input.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class MyHookStat(
    val pending: Long = 0,
    val failed: Long = 0,
    val done: Long = 0,
)
