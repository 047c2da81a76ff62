package com.gardania.kefu.data

import kotlinx.serialization.Serializable

// 会话列表各筛选的计数。
@Serializable
data class Counts(
    val open: Int = 0,
    val needs_reply: Int = 0,
    val unassigned: Int = 0,
    val mine: Int = 0,
)
