/*
 * Renders one automation rule as a lazy-list item. It reads the rule at the given index from the
 * shared rules list and passes its id, enabled flag and the shared busy, tick and err states to
 * RuleRowContent inside a card.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class AutomationRuleItem(
    private val rules: MutableState<List<JsonObject>?>,
    private val busy: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val tick: MutableState<Int>,
    private val err: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The non-null assertion requires rules to be loaded whenever an item is composed, and
        // index must lie within the list.
        val r = rulesOf(rules)!![index]
        val id = str(r, "id")
        // A rule without an enabled field counts as enabled.
        val enabled = bool(r, "enabled", true)
        CardBox(Modifier.padding(horizontal = 14.dp, vertical = 5.dp)) {
            RuleRowContent(id, enabled, r, busy, scope, ctx, tick, err).Content()
        }
    }
}
