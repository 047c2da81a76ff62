/*
 * Holds a serialized proxy endpoint; absent fields decode as a null label, empty host and
 * protocol, and port zero.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class ChProxy(
    val label: String? = null,
    val host: String = "",
    val port: Int = 0,
    val protocol: String = "",
)
