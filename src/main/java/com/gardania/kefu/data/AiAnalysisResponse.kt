package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** AI 分析响应。 */
@Serializable
data class AiAnalysisResponse(
    val ok: Boolean = false,
    val id: String = "",
    val mode: String = "",
    @SerialName("charged_cents") val chargedCents: Int = 0,
    val ai: AiResult? = null,
    val facts: AiFacts? = null,
)
