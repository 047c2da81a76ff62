/*
 * Turns a per-message content-type function into a lookup by index into the given list.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Msg

private class ItemContentTypeAt(
    private val contentType: (Msg) -> Any?,
    private val items: List<Msg>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
