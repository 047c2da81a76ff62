package com.gardania.kefu.ui

import com.gardania.kefu.data.Lang

// Display title for a device provider kind.
internal object ProviderTitle : (String) -> String {

    /**
     * Any kind other than "baileys" or "cloud_api" gets the third title.
     */
    override fun invoke(kind: String): String = when (kind) {
        "baileys" -> Lang.t("扫码登录")
        "cloud_api" -> Lang.t("官方 Cloud API")
        else -> Lang.t("官方 API + 语音通话")
    }

}
