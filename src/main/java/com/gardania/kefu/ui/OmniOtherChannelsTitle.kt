/*
 * Lazy list heading for other channels, with a note that tokens and callback addresses are
 * configured on desktop.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

@Composable
internal fun LazyItemScope.OmniOtherChannelsTitle() {
    GroupTitle(Lang.t("其它渠道"), Lang.t("令牌与回调地址在电脑端配置，手机上粘贴长串容易出错"))
}
