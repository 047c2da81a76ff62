/*
 * Builds the click handler that hides the CSAT bar.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

fun csatDismissAction(showCsat: MutableState<Boolean>): () -> Unit = {
    showCsat.value = false
}
