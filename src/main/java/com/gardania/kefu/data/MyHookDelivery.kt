/*
 * Decoding shapes for one webhook delivery and for a page of them; every field has a default, so
 * absent keys decode to empty values.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 某 hook 的一次投递。
@Serializable
data class MyHookDelivery(
    val event: String = "",
    val status: String = "",
    @SerialName("created_at") val createdAt: String? = null,
)

@Serializable
data class MyHookDeliveryPage(
    val items: List<MyHookDelivery> = emptyList(),
)
