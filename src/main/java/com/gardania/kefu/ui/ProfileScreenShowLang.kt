package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

//《我的》页语言行的动作
private fun ShowLang(showLang: MutableState<Boolean>) = { showLang.value = true }
