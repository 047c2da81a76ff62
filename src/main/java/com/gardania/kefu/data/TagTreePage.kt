package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/** 标签树。 */
@Serializable
data class TagTreePage(
    val parents: List<TagParent> = emptyList(),
)
