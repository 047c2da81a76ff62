package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 错误包装 */
@Serializable
data class ApiErr(val detail: String = "")
