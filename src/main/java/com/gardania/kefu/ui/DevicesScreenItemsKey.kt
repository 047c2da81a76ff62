/*
 * Applies key to the item at index i; an out-of-range index throws.
 */
package com.gardania.kefu.ui

private class DevicesScreenItemsKey(private val key: (Any?) -> Any, private val items: List<Any>) : (Int) -> Any { override fun invoke(i: Int): Any = key(items[i]) }
