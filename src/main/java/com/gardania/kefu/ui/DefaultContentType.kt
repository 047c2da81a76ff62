/*
 * Function object that reports a null content type for any argument.
 */
package com.gardania.kefu.ui

private object DefaultContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
