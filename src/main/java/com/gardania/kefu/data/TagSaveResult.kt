/*
 * Decodable tag-save outcome whose defaults fill in any fields the input omits.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class TagSaveResult(
    val ok: Boolean = false,
    val count: Int = 0,
    val stage: String? = null,
    val sinked: Boolean = false,
)
