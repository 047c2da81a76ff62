package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/**
 * 设备列表响应
 */
@Serializable
data class DevicePage(
  val items: List<Device> = emptyList()
)
