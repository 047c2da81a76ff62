/*
 * Callback that replaces the shown status text with each message it receives.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class StatusHandler(private val status: MutableState<String>) : (String) -> Unit {
    override fun invoke(s: String) { status.value = s }
}
