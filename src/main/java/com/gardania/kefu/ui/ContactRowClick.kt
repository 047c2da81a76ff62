package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Contact

// While selecting, toggles the contact in the picked set; otherwise opens the contact.
class ContactRowClick(
    private val contact: Contact,
    private val onOpenContact: (String) -> Unit,
    private val selecting: MutableState<Boolean>,
    private val picked: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // A new set is assigned instead of mutating the old one, so the state sees each change. A
        // second click removes the id again.
        if (selecting.value) picked.value = if (contact.id in picked.value) picked.value - contact.id else picked.value + contact.id
        else onOpenContact(contact.id)
    }
}
