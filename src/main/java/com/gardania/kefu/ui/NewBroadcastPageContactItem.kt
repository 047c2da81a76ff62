/*
 * Draws one row of a lazy contact list as a checkable row. The tick comes from whether the
 * contact's id is in the shared picked set, and each click goes to a toggle that rewrites that
 * set.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Contact
import com.gardania.kefu.data.Lang
import com.gardania.kefu.ui.components.JCheckRow

@Suppress("SingleInstanceCheck", "PropertyUpdate", "MayBeConstant", "MutableCollectionMutableState")
internal class NewBroadcastPageContactItem(
    private val custs: List<Contact>,
    private val picked: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie inside custs, or the list lookup throws.
        val c = custs[index]
        val checked = c.id in picked.value
        // The row label falls back from display name to pseudonym to a fixed string, each step
        // taken only when the previous one is blank.
        JCheckRow(
            checked = checked,
            primary = c.displayName.ifBlank { c.pseudonym }.ifBlank { Lang.t("客户") },
            trailing = c.virtualPhone,
            onClick = NewBroadcastPageToggleContact(c, picked),
        )
    }
}
