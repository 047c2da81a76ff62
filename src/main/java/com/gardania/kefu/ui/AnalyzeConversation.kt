/*
 * Asks the backend AI to analyze the selected conversation's contact and builds one display string
 * in aiText. Each analysis field that is present becomes a labelled line through Lang.t, followed
 * by the message counts and any charge. Any exception replaces the text with a failure message,
 * and aiBusy is set to false in finally whether the call succeeds or fails.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang

// 调后端 AI 分析当前会话，把结果拼成展示文本；结束后清掉忙碌状态。
suspend fun analyzeConversation(
    context: Context,
    conv: ConvItem?,
    stageCn: Map<String, String>,
    aiText: MutableState<String>,
    aiBusy: MutableState<Boolean>
) {
    try {
        // A null conv or contactId throws a NullPointerException here, and the catch below turns
        // it into the failure text.
        val res = Api.aiAnalyze(context, conv!!.contactId!!, "llm")
        val ai = res.ai
        val sb = StringBuilder()
        ai?.summary?.let { sb.append(Lang.t("【总结】")).append(it).append("\n\n") }
        ai?.intent?.let { sb.append(Lang.t("【意向】")).append(it).append("\n") }
        // The stage hint is shown through stageCn when it has a mapping; otherwise the raw hint is
        // shown.
        ai?.stageHint?.let { sb.append(Lang.t("【建议阶段】")).append(stageCn[it] ?: it).append("\n") }
        ai?.nextAction?.let { sb.append(Lang.t("【下一步】")).append(it).append("\n") }
        // Empty lists and a blank risk are skipped, so a label never appears without content.
        ai?.attention?.takeIf { it.isNotEmpty() }?.let {
            sb.append(Lang.t("【最关心】")).append(it.joinToString("、")).append("\n")
        }
        ai?.objections?.takeIf { it.isNotEmpty() }?.let {
            sb.append(Lang.t("【异议】")).append(it.joinToString("、")).append("\n")
        }
        ai?.risk?.takeIf { it.isNotBlank() }?.let { sb.append(Lang.t("【风险】")).append(it).append("\n") }
        res.facts?.let { f ->
            sb.append("\n【客观事实】客户 ").append(f.inbound).append(" 条 / 我们 ").append(f.outbound)
                .append(Lang.t(" 条 · 意向分 ")).append(f.ruleScore)
            f.llmSkipped?.let { sb.append("\n（AI 部分没跑：").append(it).append("）") }
        }
        // The amount is in cents, so 150 prints as ¥1.50, and zero or a negative value adds
        // nothing.
        if (res.chargedCents > 0) sb.append("\n\n本次扣费 ¥").append("%.2f".format(res.chargedCents / 100.0))
        aiText.value = sb.toString()
    } catch (e: Exception) {
        // When e.message is null, only the label is shown.
        aiText.value = Lang.t("分析失败：") + (e.message ?: "")
    } finally {
        aiBusy.value = false
    }
}
