/*
 * Models one channel record decoded from JSON, mapping snake_case keys to Kotlin properties
 * through kotlinx.serialization.
 */
package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; every other property has a default, so payloads missing those keys still
 * decode, with nullable fields becoming null and channel becoming "whatsapp".
 */
@Serializable
data class ChItem(
    val id: String,
    val channel: String = "whatsapp",
    @SerialName("channel_name") val channelName: String = "",
    @SerialName("device_name") val deviceName: String = "",
    @SerialName("display_phone") val displayPhone: String? = null,
    @SerialName("connect_mode") val connectMode: String = "",
    @SerialName("ext_id") val extId: String? = null,
    val status: String = "",
    @SerialName("conv_count") val convCount: Int = 0,
    @SerialName("has_creds") val hasCreds: Boolean = false,
    @SerialName("qr_customer") val qrCustomer: Boolean = false,
    @SerialName("hook_url") val hookUrl: String? = null,
    @SerialName("last_error") val lastError: String? = null,
    val proxy: ChProxy? = null,
)
