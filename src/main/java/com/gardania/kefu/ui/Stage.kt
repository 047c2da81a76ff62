package com.gardania.kefu.ui

import androidx.compose.ui.graphics.Color
import com.gardania.kefu.data.Lang

/** Label of a customer stage key; an unknown key is shown as it is. */
fun stageLabel(stage: String): String = when (stage) {
    "screen" -> Lang.t("初筛待定")
    "potential" -> Lang.t("潜在客户")
    "valid" -> Lang.t("有效客户")
    "won" -> Lang.t("已成交")
    "invalid" -> Lang.t("无效客户")
    else -> stage
}

/** Colour of a customer stage key; stages without their own colour are grey. */
fun stageColor(stage: String): Color = when (stage) {
    "potential" -> Color(0xFF2F9CF4)
    "valid" -> Color(0xFF22B06B)
    "won" -> Color(0xFFF0A020)
    else -> Color(0xFF9CA3AF)
}
