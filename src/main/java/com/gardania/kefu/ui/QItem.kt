package com.gardania.kefu.ui

/**
 * One agent group as the ops screen shows it.
 */
internal data class QItem(
    val id: String,
    val name: String,
    val isDefault: Boolean,
    val members: List<Pair<String, String>>,
    val chanCount: Int,
    val active: Int,
)
