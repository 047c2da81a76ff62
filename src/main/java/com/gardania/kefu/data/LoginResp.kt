/*
 * Serializable login reply carrying ok, name and detail; absent JSON keys fall back to false or
 * empty strings.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginResp(val ok: Boolean = false, val name: String = "", val detail: String = "")
