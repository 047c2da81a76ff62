package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/** Writes the edited country text back into its state. */
internal class CountryChangeHandler(private val country: MutableState<String>) : Function1<String, Unit> {
    /**
     * Stores the text as given; no trimming or validation happens here.
     */
    override fun invoke(p1: String) {
        country.value = p1
    }
}
