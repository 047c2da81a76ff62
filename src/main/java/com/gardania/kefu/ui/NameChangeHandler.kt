/*
 * Callback for a name field that writes each new text value into name.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class NameChangeHandler(private val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        setName(name, v)
    }
}
