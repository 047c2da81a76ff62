package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// 关闭 AI 面板的回调
fun aiCloseAction(aiOpen: MutableState<Boolean>): () -> Unit = {
    aiOpen.value = false
}
