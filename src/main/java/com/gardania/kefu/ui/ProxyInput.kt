/*
 * Holds proxy form fields as raw strings, with protocol defaulting to "http".
 */
package com.gardania.kefu.ui

/** 代理输入。 */
data class ProxyInput(
    val host: String = "",
    val port: String = "",
    val user: String = "",
    val pass: String = "",
    val protocol: String = "http",
    val region: String = "",
) {
    /**
     * Only host and port count; a port of " " gives false.
     */
    val filled get() = host.isNotBlank() && port.isNotBlank()
}
