package com.gardania.kefu.ui

// Maps a list index to the key of the item at that index.
class ItemKeyAtAny(
    private val key:  (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * ix must index into items; key receives the item, never the index.
     */
    override fun invoke(ix: Int): Any = key(items[ix])
}
