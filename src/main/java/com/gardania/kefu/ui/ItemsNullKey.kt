/*
 * Key function that ignores its argument and always returns null.
 */
package com.gardania.kefu.ui

private object ItemsNullKey : (Any?) -> Nothing? { override fun invoke(p1: Any?): Nothing? = null }
