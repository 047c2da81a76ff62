package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Lang

// 界面语言选择:保存并应用
internal fun UiLangApply(ctx: Context, code: String, uiLang: MutableState<String>, showUiLang: MutableState<Boolean>): () -> Unit = {
    Lang.set(ctx, code)
    uiLang.value = code
    showUiLang.value = false
    findActivity(ctx)?.recreate()        // 立即刷新用这个语言
}
