/*
 * Serializable snapshot of QueueCount values keyed by string, plus recent DevDelivery entries.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/**
 * The empty defaults let decoding succeed when either field is missing.
 */
@Serializable
data class DevWebhookQueue(
    val counts: Map<String, QueueCount> = emptyMap(),
    val recent: List<DevDelivery> = emptyList(),
)
