/*
 * Shows automation rules, fetched as raw JSON objects, and a form for adding a rule.
 * AutomationScreen keeps the list, the error, a busy flag and a tick counter in remembered state.
 * A LaunchedEffect keyed on tick fetches the list again, so each action that needs a reload bumps
 * tick instead of editing the list. The form keeps its own field state. Its submit handler wraps a
 * NewRuleCreate, which launches createAutomationRuleAndRefresh in the screen's coroutine scope and
 * passes it showNew and tick.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Null means no list has loaded yet, either because the first fetch is still running or because it
 * failed.
 */
fun rulesOf(s: MutableState<List<JsonObject>?>): List<JsonObject>? = s.value

fun setShowNew(s: MutableState<Boolean>, v: Boolean) { s.value = v }

/**
 * 自动化：规则列表（开关启停）+ 新建规则表单。The list is loaded again whenever tick moves (refresh,
 * a toggle, a created rule).
 */
@Composable
fun AutomationScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val rules = remember { mutableStateOf<List<JsonObject>?>(null) }
    val busy = remember { mutableStateOf(false) }
    val tick = remember { mutableStateOf(0) }
    val err = remember { mutableStateOf("") }
    val showNew = remember { mutableStateOf(false) }

    // Keyed on tick, so each bump cancels this fetch and starts it again. A failure leaves rules
    // unchanged, so an earlier list stays visible under the error text.
    LaunchedEffect(tick.value) {
        try {
            rules.value = Api.automationRules(ctx).map { it.jsonObject }
        } catch (e: Exception) {
            // A null exception message falls back to the localized load-failure text.
            err.value = e.message ?: Lang.t("加载失败")
        }
    }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = NewRuleOpen(showNew, err), content = NewRuleButtonLabel.content)
            TextButton(onClick = TickIncrementer(tick), content = MoreScreensRefreshButtonLabel.content)
        }
        if (err.value.isNotBlank()) {
            Text(err.value, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error, fontSize = 12.5.sp)
        }
        val n = rulesOf(rules)?.size
        if (n == null) {
            // The spinner appears only while there is no error; a failed first load shows just the
            // error text.
            if (err.value.isBlank()) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.5.dp)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // The open form takes the place of the add card. When the form is closed and there
                // are zero rules, AutomationAddCard shows instead. Existing rules stay listed
                // below either one.
                if (showNew.value) item { NewRuleForm(scope, ctx, showNew, tick) }
                else if (n == 0) item { AutomationAddCard(showNew)(this) }
                // One AutomationRuleItem is built per composition and called for every index, with
                // the item scope as its receiver.
                val row = AutomationRuleItem(rules, busy, scope, ctx, tick, err)
                items(n) { i -> row(this, i) }
                item(content = AutomationWebhookBottomSpacer.content)
            }
        }
    }
}

/** Opens the new-rule form and drops the last error. */
internal class NewRuleOpen(
    private val showNew: MutableState<Boolean>,
    private val err: MutableState<String>,
) : () -> Unit {
    /**
     * Clearing err first keeps an old load error from sitting above the fresh form.
     */
    override fun invoke() { err.value = ""; setShowNew(showNew, true) }
}

/** Creates the rule in scope; done gets null or the error. */
internal class NewRuleCreate(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val showNew: MutableState<Boolean>,
    private val tick: MutableState<Int>,
) : (String, String, String, List<String>, (String?) -> Unit) -> Unit {
    override fun invoke(kind: String, nm: String, reply: String, kws: List<String>, done: (String?) -> Unit) {
        // rememberCoroutineScope ties this launch to the screen, so leaving the screen cancels the
        // creation. done, showNew and tick are passed on to createAutomationRuleAndRefresh.
        scope.launch { createAutomationRuleAndRefresh(ctx, kind, nm, reply, kws, done, showNew, tick) }
    }
}

/** 新建规则：触发类型（含说明）、名称、关键词（关键词类型）、回复内容。 */
@Composable
private fun NewRuleForm(scope: CoroutineScope, ctx: Context, showNew: MutableState<Boolean>, tick: MutableState<Int>) {
    // Starts on keyword, so the keyword field is visible when the form opens.
    val kind = remember { mutableStateOf("keyword") }
    val name = remember { mutableStateOf("") }
    val kwText = remember { mutableStateOf("") }
    val reply = remember { mutableStateOf("") }
    // A form-local busy flag, separate from the screen's, that disables the submit button and
    // switches its label.
    val busy = remember { mutableStateOf(false) }
    val localErr = remember { mutableStateOf<String?>(null) }
    CardBox(Modifier.padding(horizontal = 14.dp, vertical = 6.dp)) {
        Text(Lang.t("新建自动回复规则"), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(Lang.t("什么时候触发"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        Spacer(Modifier.height(6.dp))
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // The three kinds appear in fixed order; the selected chip is the one equal to
            // kind.value.
            for (k in listOf("welcome", "keyword", "away")) {
                FilterChip(kind.value == k, RuleKindLabel(k)) { KindSetter(kind)(k) }
            }
        }
        Spacer(Modifier.height(6.dp))
        Text(RuleKindHint(kind.value), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(name.value, NameSetter(name), Modifier.fillMaxWidth(), label = RuleNameFieldLabel.content, singleLine = true)
        // kwText survives a switch to another kind and back, because its state is remembered for
        // the form's whole lifetime.
        if (kind.value == "keyword") {
            OutlinedTextField(kwText.value, KeywordSetter(kwText), Modifier.fillMaxWidth(), label = RuleKeywordsFieldLabel.content, singleLine = true)
        }
        OutlinedTextField(reply.value, ReplySetter(reply), Modifier.fillMaxWidth(), label = { Text(Lang.t("回复内容")) }, minLines = 2)
        localErr.value?.let {
            Spacer(Modifier.height(6.dp))
            Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
        }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // Hiding the form removes NewRuleForm from composition, so its remembered fields are
            // dropped and the next open starts blank.
            TextButton(onClick = { setShowNew(showNew, false) }, content = NewRuleCancelButtonLabel.content)
            // newRuleSubmit builds the click handler from the creator and every field state,
            // including busy and localErr.
            Button(
                onClick = newRuleSubmit(NewRuleCreate(scope, ctx, showNew, tick), busy, localErr, kwText, kind, name, reply),
                enabled = !busy.value,
            ) { Text(if (busy.value) Lang.t("提交中…") else Lang.t("提交")) }
        }
    }
}
