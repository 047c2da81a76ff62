/*
 * A LazyItemScope lambda that passes two Lang.t lookups to GroupTitle as its two arguments, in
 * that order.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

internal val GroupTitleItem: @Composable LazyItemScope.() -> Unit = {
  GroupTitle(Lang.t("WhatsApp 号码"), Lang.t("掉线了请到电脑端重新扫码"))
}
