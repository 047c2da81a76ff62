package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 渠道二维码链接 */
@Serializable
data class ChQr(
    val link: String = "",
    val channel: String = "",
    val note: String = "",
)
