/*
 * Maps an index to contentType(items[index]); an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.ChItem

private class ItemsContentTypeAtOther(
    private val contentType: (ChItem) -> Any?,
    private val items: List<ChItem>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
