/*
 * Turns a per-item content-type function into an index lookup over a fixed ChItem list.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.ChItem

private class ItemsContentTypeAt(
    private val contentType: (ChItem) -> Any?,
    private val items: List<ChItem>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
