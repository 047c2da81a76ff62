package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

//《我的》页语言行的动作
internal fun HideLang(showLang: MutableState<Boolean>) = { showLang.value = false }
