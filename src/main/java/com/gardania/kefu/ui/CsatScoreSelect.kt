package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// CSAT 条 · 选中评分
fun csatScoreSelect(n: Int, csatScore: MutableState<Int>): () -> Unit = {
    csatScore.value = n
}
