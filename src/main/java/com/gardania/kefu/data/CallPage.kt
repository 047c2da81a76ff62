/*
 * Serializable page holding a list of CallItem, empty when the field is absent.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class CallPage(
    val items: List<CallItem> = emptyList()
)
