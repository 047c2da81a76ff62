package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Lang

// 界面语言选择:保存并应用
private fun UiLangApply(ctx: Context, code: String, uiLang: MutableState<String>, showUiLang: MutableState<Boolean>) = {
    Lang.set(ctx, code)
    uiLang.value = code
    showUiLang.value = false
    ctx.findActivity()?.recreate()        // 立即刷新用这个语言
}
