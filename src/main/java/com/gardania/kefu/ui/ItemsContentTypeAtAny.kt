package com.gardania.kefu.ui

private class ItemsContentTypeAtAny(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Turns a per-item content type into an index lookup; index must be in range.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
