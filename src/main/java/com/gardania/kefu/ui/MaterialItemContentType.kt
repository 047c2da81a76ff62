/*
 * Wraps a per-material content-type lambda as an index lookup, applying it to items[index].
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Material

internal class MaterialItemContentType(private val contentType: (Material) -> Any?, private val items: List<Material>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
