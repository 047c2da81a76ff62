package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; every other field falls back to its default when its key is
 * absent, so partial payloads still parse. body is read from the body_masked key, not from a key
 * named body.
 */
@Serializable
data class Msg(
    val id: Long,
    val seq: Long = 0,
    val direction: String = "in",
    @SerialName("body_masked") val body: String = "",
    val status: String = "",
    @SerialName("created_at") val createdAt: String = "",
    val error: String? = null,
    // Source language of the message, if known.
    val lang: String? = null,
    // Translation of the body; null when no translation is available.
    @SerialName("body_translated") val bodyTranslated: String? = null,
    @SerialName("translated_lang") val translatedLang: String? = null,
    // Media fields. msg_type defaults to "text"; media_url stays null for text.
    @SerialName("msg_type") val msgType: String = "text",
    @SerialName("media_url") val mediaUrl: String? = null,
    @SerialName("media_mime") val mediaMime: String? = null,
    @SerialName("media_dur") val mediaDur: Double? = null,
    // Recall fields.
    @SerialName("recalled_at") val recalledAt: String? = null,
    @SerialName("recall_note") val recallNote: String? = null,
    // Reply quote fields; null when the message is not a reply.
    @SerialName("reply_to_id") val replyToId: Long? = null,
    @SerialName("reply_preview") val replyPreview: String? = null,
    @SerialName("reply_direction") val replyDirection: String? = null,
)
