package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.gardania.kefu.data.Lang

@Composable
internal fun LazyItemScope.OmniOtherChannelsEmptyHint() {
    // Same hint text as OmniWhatsAppEmptyHint; change both together to keep them matching.
    EmptyHint(Lang.t("还没有接入渠道账号"))
}
