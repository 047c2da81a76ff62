package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// 界面语言选择弹窗:关闭
internal fun UiLangHide(showUiLang: MutableState<Boolean>) = { showUiLang.value = false }
