package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/** Writes the edited company text back into its state. */
internal class CompanyChangeHandler(private val company: MutableState<String>) : Function1<String, Unit> {
    /**
     * The text is stored as given, so an empty string clears the company.
     */
    override fun invoke(p1: String) {
        company.value = p1
    }
}
