/*
 * Adapts a per-item contentType function into a lookup by index.
 */
package com.gardania.kefu.ui

private fun LazyColumnItemContentType(contentType: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? = { i -> contentType(items[i]) }
