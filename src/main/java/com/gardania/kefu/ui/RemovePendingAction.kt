/*
 * Drops every pending send that shares this send's key, and changes nothing when none match.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class RemovePendingAction(
    private val pendings: MutableState<List<PendingSend>>,
    private val send: PendingSend,
) {
    operator fun invoke() {
        pendings.value = pendings.value.filterNot { it.key == send.key }
    }
}
