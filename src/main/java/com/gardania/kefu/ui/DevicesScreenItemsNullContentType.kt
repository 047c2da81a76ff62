package com.gardania.kefu.ui

/**
 * Maps every item to null, so no per-item value is supplied.
 */
private object DevicesScreenItemsNullContentType : (Any?) -> Nothing? { override fun invoke(it: Any?) = null }
