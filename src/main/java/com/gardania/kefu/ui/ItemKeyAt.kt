/*
 * Turns a per-message key function into a lookup by list index.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Msg

private class ItemKeyAt(
    private val key: (Msg) -> Any?,
    private val items: List<Msg>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
