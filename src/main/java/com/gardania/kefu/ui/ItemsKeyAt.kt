/*
 * Turns a per-item key function into an index lookup over a fixed ChItem list.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.ChItem

private class ItemsKeyAt(
    private val key: (ChItem) -> Any?,
    private val items: List<ChItem>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
