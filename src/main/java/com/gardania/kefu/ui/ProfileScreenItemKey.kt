package com.gardania.kefu.ui

// LazyColumn:按索引取 item 的 key
private fun LazyColumnItemKey(key: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? = { i -> key(items[i]) }
