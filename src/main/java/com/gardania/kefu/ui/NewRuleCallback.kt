/*
 * Builds the rule-creation completion callback: it clears busy and stores any non-null error in
 * localErr.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

fun newRuleCallback(
    busy: MutableState<Boolean>,
    localErr: MutableState<String?>
): (String?) -> Unit = { err: String? ->
    busy.value = false
    if (err != null) localErr.value = err
}
