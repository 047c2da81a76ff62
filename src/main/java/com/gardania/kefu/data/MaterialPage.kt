/*
 * Holds one serializable page of Material entries.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/**
 * A missing items field decodes as an empty list.
 */
@Serializable
data class MaterialPage(val items: List<Material> = emptyList())
