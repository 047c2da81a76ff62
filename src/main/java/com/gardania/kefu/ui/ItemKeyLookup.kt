package com.gardania.kefu.ui

import com.gardania.kefu.data.ConvItem

/** Maps a list index to the key of the item at that index. */
internal class ItemKeyLookup(private val key: Function1<ConvItem, Any>, private val items: List<ConvItem>) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        return key(items[p1])
    }
}
