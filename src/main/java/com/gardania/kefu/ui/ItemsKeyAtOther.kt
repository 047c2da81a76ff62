/*
 * Maps an index to key(items[index]); an out-of-range index throws IndexOutOfBoundsException.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.ChItem

private class ItemsKeyAtOther(
    private val key: (ChItem) -> Any?,
    private val items: List<ChItem>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
