/*
 * A private action object whose invoke does nothing when called.
 */
package com.gardania.kefu.ui

private object DeviceRowAction2 : () -> Unit { override fun invoke() {} }
