/*
 * Turns a per-item contentType lambda into an index-based one by looking up items[p1].
 */
package com.gardania.kefu.ui

// 按下标取列表项的 contentType
private class MyHooksItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
