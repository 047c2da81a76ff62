package com.gardania.kefu.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

/** 关键词数组中单个元素转为其文本内容 */
internal val KeywordText: (JsonElement) -> CharSequence = { it.jsonPrimitive.content }
