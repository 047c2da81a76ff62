package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

@Composable
internal fun LazyItemScope.OmniWhatsAppEmptyHint() {
    // Hint says no channel accounts are connected yet; identical to OmniOtherChannelsEmptyHint.
    EmptyHint(Lang.t("还没有接入渠道账号"))
}
