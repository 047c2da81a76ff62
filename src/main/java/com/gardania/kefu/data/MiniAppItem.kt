/*
 * Serializable mini app record in which only id and name must be present; any other missing field
 * decodes to its declared default.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class MiniAppItem(
    val id: String,
    val name: String,
    val slug: String = "",
    val container: String = "webview",

    val kind: String = "internal",
    val entry_url: String? = null,
    val icon_url: String? = null,
    val description: String? = null,
    val scopes: List<String> = emptyList(),
)
