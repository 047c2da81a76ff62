/*
 * A key function that returns null for every item it gets.
 */
package com.gardania.kefu.ui

private val nullKey: (Any?) -> Any? = { null }
