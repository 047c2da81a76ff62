/*
 * Looks up a pending send by index and returns its selector key.
 */
package com.gardania.kefu.ui

// pending 列表按下标取 key
internal class PendingItemKey(
    private val key: (PendingSend) -> Any,
    private val items: List<PendingSend>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
