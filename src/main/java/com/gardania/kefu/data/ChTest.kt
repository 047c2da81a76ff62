package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 渠道测试结果 */
@Serializable
data class ChTest(
    val ok: Boolean = false,
    val detail: String = "",
    val hint: String = "",
    val channel: String = "",
)
