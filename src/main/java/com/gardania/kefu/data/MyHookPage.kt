package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** items 列表 + 7d 统计。 */
@Serializable
data class MyHookPage(
    val items: List<MyHook> = emptyList(),
    val stats7d: MyHookStat = MyHookStat(),
)
