/*
 * Draws one row of a lazy contact list for a given index, reading the contact from the shared list
 * state at draw time. Every value it shows comes from MutableState holders owned by the caller:
 * the list, the selection-mode flag and the set of picked ids. Reading them inside the composable
 * means the row redraws when any of them changes. Clicks go to a ContactRowClick built from the
 * same contact and states, so opening and picking share one path.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Contact
import com.gardania.kefu.data.Lang

/**
 * Holds references to state owned elsewhere and keeps no state of its own.
 */
internal class CustomerListItem(
    private val listState: MutableState<List<Contact>?>,
    private val onOpenContact: (String) -> Unit,
    private val selectingState: MutableState<Boolean>,
    private val pickedState: MutableState<Set<String>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The list must be non-null, and the index must be in range, whenever an item is composed,
        // or this throws.
        val list = listState.value!!
        val c = list[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = ContactRowClick(c, onOpenContact, selectingState, pickedState))
                .padding(horizontal = 16.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox only appears in selection mode; it is checked when the contact's id is
            // in the picked set.
            if (selectingState.value) {
                val checked = pickedState.value.contains(c.id)
                Box(
                    modifier = Modifier.size(20.dp)
                        .background(if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    if (checked) Text("✓", color = Color.White, fontSize = 12.sp)
                }
                Spacer(Modifier.width(10.dp))
            }
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The name falls back in order: a blank displayName uses the pseudonym, and a
                    // blank pseudonym uses the Lang.t label.
                    Text(
                        text = c.displayName.ifBlank { c.pseudonym }.ifBlank { Lang.t("客户") },
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                    )
                    Spacer(Modifier.width(6.dp))
                    // The stage pill takes both its label and its colour from c.stage.
                    Pill(stageLabel(c.stage), stageColor(c.stage))
                }
                Spacer(Modifier.height(3.dp))
                // Null or blank fields are dropped before joining, so company "Acme", country ""
                // and a null phone give just "Acme"; if all are empty, the Lang.t placeholder
                // shows.
                val meta = listOfNotNull(c.company?.ifBlank { null }, c.country?.ifBlank { null }, c.virtualPhone?.ifBlank { null })
                    .joinToString(" · ")
                    .ifBlank { Lang.t("暂无更多资料") }
                Text(
                    text = meta,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.5.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The divider is drawn after the Row, outside the clickable area, and is inset 16dp to
        // line up with the row's padding.
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp), thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
    }
}
