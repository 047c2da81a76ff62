/*
 * Click handler that adds or removes one contact's id in the picked set.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Contact

@Suppress("ModifyingParameterOrLocalVariable")
internal class NewBroadcastPageToggleContact(
    private val contact: Contact,
    private val picked: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        // Writes a new set instead of changing the old one in place; for example, {a} toggled for
        // b becomes {a, b}.
        picked.value =
            if (picked.value.contains(contact.id)) {
                picked.value - contact.id
            } else {
                picked.value + contact.id
            }
    }
}
