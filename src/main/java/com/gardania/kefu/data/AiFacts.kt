package com.gardania.kefu.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Facts produced by the per-customer AI analysis.
 * Every field is optional and falls back to an empty default when absent.
 */
@Serializable
data class AiFacts(
    val messages: Int = 0,
    val inbound: Int = 0,
    val outbound: Int = 0,
    @SerialName("rule_score") val ruleScore: Int = 0,
    @SerialName("buy_signals") val buySignals: List<String> = emptyList(),
    val objections: List<String> = emptyList(),
    /** Hours the reply has been waiting, if known. */
    @SerialName("wait_hours") val waitHours: Double? = null,
    /** Reason the LLM step was skipped; null on a normal analysis. */
    @SerialName("llm_skipped") val llmSkipped: String? = null,
)
