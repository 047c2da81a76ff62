package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/** Writes the edited e-mail text back into its state. */
internal class EmailChangeHandler(private val email: MutableState<String>) : Function1<String, Unit> {
    /**
     * Stores the text as given, so an empty string clears the e-mail.
     */
    override fun invoke(p1: String) {
        email.value = p1
    }
}
