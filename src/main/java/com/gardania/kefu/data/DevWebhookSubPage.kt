/*
 * A page of webhook subscriptions; a missing items field decodes as an empty list.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class DevWebhookSubPage(
    val items: List<DevWebhookSub> = emptyList(),
)
