/*
 * Turns the new-rule form states into one onCreate call, with keywords split and trimmed and
 * completion routed through newRuleCallback.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Lang

/**
 * Busy is set and the old error cleared first, so the callback only has to write errors; e.g. "
 * a，,b " splits into " a", "", "b " and yields [a, b].
 */
fun newRuleSubmit(
    onCreate: (
        kind: String,
        name: String,
        reply: String,
        keywords: List<String>,
        done: (String?) -> Unit
    ) -> Unit,
    busy: MutableState<Boolean>,
    localErr: MutableState<String?>,
    kwText: MutableState<String>,
    kind: MutableState<String>,
    name: MutableState<String>,
    reply: MutableState<String>
): () -> Unit = {
    busy.value = true
    localErr.value = null
    // Keywords may be separated by ASCII or full-width commas
    val kws = kwText.value.split(',', '，')
        .map { it.trim() }.filter { it.isNotBlank() }
    val nm = name.value
    onCreate(
        kind.value,
        if (nm.isBlank()) Lang.t("未命名规则") else nm,
        reply.value,
        kws,
        newRuleCallback(busy, localErr)
    )
}
