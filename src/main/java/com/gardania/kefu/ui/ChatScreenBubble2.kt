/*
 * Holds a private function object; calling its invoke has no effect.
 */
package com.gardania.kefu.ui

private object ChatScreenBubble2 : () -> Unit { override fun invoke() {} }
