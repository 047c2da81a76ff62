package com.gardania.kefu.ui

// contentType 默认: 每项都返回 null
private object DefaultItemContentType : (Any?) -> Any? {
    /**
     * Ignores its argument, so all items share one null value.
     */
    override fun invoke(p1: Any?): Any? = null
}
