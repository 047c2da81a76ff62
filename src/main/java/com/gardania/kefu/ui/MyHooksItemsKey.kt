/*
 * Turns a per-item key lambda into an index-based one through items[p1].
 */
package com.gardania.kefu.ui

// 按下标取列表项的 key
private class MyHooksItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
