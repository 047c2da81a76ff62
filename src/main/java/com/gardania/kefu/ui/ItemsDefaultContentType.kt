/*
 * Content-type function that returns null for every item, whatever is passed in.
 */
package com.gardania.kefu.ui

private val itemsDefaultContentType: (Any?) -> Any? = { null }
