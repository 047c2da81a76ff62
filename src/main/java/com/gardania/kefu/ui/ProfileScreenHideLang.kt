package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

//《我的》页语言行的动作
private fun HideLang(showLang: MutableState<Boolean>) = { showLang.value = false }
