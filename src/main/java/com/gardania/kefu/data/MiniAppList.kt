/*
 * Serializable item list with a separate count, both defaulting to empty or zero.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class MiniAppList(
    val items: List<MiniAppItem> = emptyList(),
    val count: Int = 0,
)
