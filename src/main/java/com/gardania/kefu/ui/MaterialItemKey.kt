/*
 * Wraps a per-material key lambda as an index lookup, applying it to items[index].
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Material

internal class MaterialItemKey(private val key: (Material) -> Any, private val items: List<Material>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
