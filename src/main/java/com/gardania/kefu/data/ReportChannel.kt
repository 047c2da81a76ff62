/*
 * Decodes a report row; absent keys default to an empty label and zero convs.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class ReportChannel(
    val label: String = "",
    val convs: Int = 0,
)
