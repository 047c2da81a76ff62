/*
 * Declares a private function object whose invoke does nothing when called.
 */
package com.gardania.kefu.ui

private object ChatScreenBubble1 : () -> Unit { override fun invoke() {} }
