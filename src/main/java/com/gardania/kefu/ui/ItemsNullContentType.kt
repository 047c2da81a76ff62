/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.gardania.kefu.ui

private object ItemsNullContentType : (Any?) -> Nothing? { override fun invoke(p1: Any?): Nothing? = null }
