package com.gardania.kefu.ui

// ═══════════════════════════════════════════════════════════════
//  存储配置数据类
// ═══════════════════════════════════════════════════════════════
data class StorageCfg(
    val id: String, val provider: String, val bucket: String,
    val region: String, val isDefault: Boolean,
)
