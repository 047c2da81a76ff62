package com.gardania.kefu.data

import kotlinx.serialization.Serializable

// 消息页：messages 或 items，加会话信息。
@Serializable
data class MsgPage(
    val messages: List<Msg> = emptyList(),
    val items: List<Msg> = emptyList(),
    val conversation: ConvItem = ConvItem(id = ""),
)
