package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.CaptionLang

//《我的》页语言行的动作
internal fun ApplyLang(ctx: Context, code: String, langCode: MutableState<String>, showLang: MutableState<Boolean>) = {
    CaptionLang.set(ctx, code)
    langCode.value = code
    showLang.value = false
}
