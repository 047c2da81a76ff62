/*
 * Wraps a list of TagItem, and a missing items key decodes as an empty list.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class TagListPage(val items: List<TagItem> = emptyList())
