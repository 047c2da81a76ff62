package com.gardania.kefu.data

import kotlinx.serialization.Serializable

// GET /api/me 的角色。
@Serializable
data class MeRole(
    val role: String = "",
)
