package com.gardania.kefu.ui

// Default item key: no stable key for any item.
object NullItemKey : (Any) -> Any? {
    /**
     * The item is ignored; every call yields null, so no item gets a key.
     */
    override fun invoke(it: Any): Any? = null
}
