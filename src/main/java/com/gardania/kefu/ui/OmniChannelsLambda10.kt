package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

@Composable
internal fun LazyItemScope.OmniChannelsLambda10() {
    // Hint says no channel accounts are connected yet; identical to OmniChannelsLambda12.
    EmptyHint(Lang.t("还没有接入渠道账号"))
}
