/*
 * Callback that hides the menu, resets csatScore to 0 and then sets showCsat, so every opening
 * starts from score 0.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

internal class ShowCsatAction(
    private val showMenu: MutableState<Boolean>,
    private val csatScore: MutableState<Int>,
    private val showCsat: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        csatScore.value = 0
        showCsat.value = true
    }
}
