package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

// 界面语言行的动作:打开选择弹窗
private fun UiLangShow(showUiLang: MutableState<Boolean>) = { showUiLang.value = true }
