package com.gardania.kefu.ui

import com.gardania.kefu.data.ConvItem

/** Maps a list index to the content type of the item at that index. */
internal class ItemContentTypeLookup(
    private val contentType: Function1<ConvItem, Any?>,
    private val items: List<ConvItem>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // Same index rule as ItemKeyLookup: an index outside items throws.
        return contentType(items[p1])
    }
}
