/*
 * Serializable tag where every field is optional on decode and color may be null.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class Tag(val id: String = "", val name: String = "", val color: String? = null)
