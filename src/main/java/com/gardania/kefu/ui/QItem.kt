package com.gardania.kefu.ui

/**
 * Private, so only code in this file can use it.
 */
private data class QItem(
    val id: String,
    val name: String,
    val isDefault: Boolean,
    val members: List<Pair<String, String>>,
    val chanCount: Int,
    val active: Int,
)
