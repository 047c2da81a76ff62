package com.gardania.kefu.ui

// Default content type for lazy list items: every item has no content type.
internal object MaterialNullContentType : (Any?) -> Any? {
    /**
     * The item is ignored, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
