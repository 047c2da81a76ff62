/*
 * No-argument callback that sets the shared form-open flag to true.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class OpenFormAction(private val formOpen: MutableState<Boolean>) : () -> Unit { override fun invoke() { formOpen.value = true } }
