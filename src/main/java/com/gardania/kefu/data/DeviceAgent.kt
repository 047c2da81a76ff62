package com.gardania.kefu.data

import kotlinx.serialization.Serializable

/**
 * 设备所属代理
 */
@Serializable
data class DeviceAgent(
  val id: String = "",
  val name: String = ""
)
