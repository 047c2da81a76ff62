package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/**
 * 客服素材条目。
 *  - [body] 文本内容（可为空）
 */
@Serializable
data class Material(
    val id: String,
    val title: String = "",
    val kind: String = "image",
    val url: String = "",
    val mime: String? = null,
    val size: Long = 0,
    val body: String? = null,
    val category: String = "默认",
)
