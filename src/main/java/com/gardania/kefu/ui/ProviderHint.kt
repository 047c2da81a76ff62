package com.gardania.kefu.ui

import com.gardania.kefu.data.Lang

// Short description shown under a device provider kind.
internal object ProviderHint : (String) -> String {

    /**
     * Unrecognised kinds fall through to the voice-call hint, as in ProviderTitle.
     */
    override fun invoke(kind: String): String = when (kind) {
        "baileys" -> Lang.t("个人号，扫码即用，可配住宅出口防封")
        "cloud_api" -> Lang.t("需要 Meta 后台的 Phone Number ID 和 Token")
        else -> Lang.t("官方号开通语音通话，客服可在 App 里接听")
    }

}
