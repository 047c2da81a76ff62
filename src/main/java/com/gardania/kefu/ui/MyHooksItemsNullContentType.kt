/*
 * Default contentType that returns null for every item, whatever its value.
 */
package com.gardania.kefu.ui

// 列表项默认 contentType：一律为 null
private object MyHooksItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
