package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** AI 分析结果 */
@Serializable
data class AiResult(
    val summary: String? = null,
    val intent: String? = null,
    val attention: List<String> = emptyList(),
    val objections: List<String> = emptyList(),
    @SerialName("next_action") val nextAction: String? = null,
    @SerialName("stage_hint") val stageHint: String? = null,
    val risk: String? = null,
)
