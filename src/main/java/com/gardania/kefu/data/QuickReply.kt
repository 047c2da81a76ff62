/*
 * Serializable quick reply needing only id; other fields have defaults.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class QuickReply(
    val id: String,
    val title: String = "",
    val body: String = "",
    /** 可见范围;"public" 时 [isPublic] 为 true */
    val scope: String? = null,
) {
    /**
     * Null or any other scope string yields false.
     */
    val isPublic: Boolean get() = scope == "public"
}
