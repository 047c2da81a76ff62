package com.gardania.kefu.ui

/** Default content type for list items: none. */
internal object NoContentType : Function1<Any?, Nothing?> {
    /**
     * With null for every row, all rows share one type and can reuse each other's composition.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
