package com.gardania.kefu.ui

// Content-type lambda for the pending items list: maps an index to the item's content type.
internal class PendingItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside items, so items must be the same list the lazy list was built
     * from.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
