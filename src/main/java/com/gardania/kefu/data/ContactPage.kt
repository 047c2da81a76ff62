package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 联系人分页结果：{items, total}。 */
@Serializable
data class ContactPage(
    val items: List<Contact> = emptyList(),
    val total: Int = 0,
)
