/*
 * Closes the menu and then opens the customer panel, in that order.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class ShowCustomerAction(private val showMenu: MutableState<Boolean>, private val showCustomer: MutableState<Boolean>) : () -> Unit
{
	override fun invoke()
	{
		showMenu.value = false
		showCustomer.value = true
	}
}
