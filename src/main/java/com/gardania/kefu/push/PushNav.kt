package com.gardania.kefu.push

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 待打开的会话 id。放进 Compose 状态，让 UI 自动响应变化
 * （单例里的普通可变字段无法驱动重组）。
 */
object PushNav {
    /**
     * Null means no conversation is waiting to be opened.
     */
    var pendingConvId by mutableStateOf<String?>(null)
}
