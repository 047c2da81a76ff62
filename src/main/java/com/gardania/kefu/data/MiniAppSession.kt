/*
 * Serializable session: token and url are required, while expires_in and scopes default when
 * absent.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class MiniAppSession(
    val token: String,
    val url: String,
    val expires_in: Int = 0,
    val scopes: List<String> = emptyList(),
)
