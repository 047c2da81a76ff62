package com.gardania.kefu.ui

// Maps a list index to the content type of the item at that index.
class ItemContentTypeAtAny(
    private val contentType: (Any) -> Any?,
    private val items:       List<Any>
) : Function1<Int, Any?> {
    /**
     * ix must index into items; a null content type is returned unchanged.
     */
    override fun invoke(ix: Int): Any? = contentType(items[ix])
}
