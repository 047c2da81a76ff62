package com.gardania.kefu.ui

// Default content type for lazy list items: none.
private object ChatScreenNullContentType : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
