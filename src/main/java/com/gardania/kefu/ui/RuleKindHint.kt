/*
 * Returns a hint for a rule kind code. "welcome" and "away" each get their own text, and any other
 * code, including an empty one, gets the else-branch hint.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Lang

/** 规则类型说明：一句话告诉用户该类型做什么 */
internal object RuleKindHint : (String) -> String {
    override fun invoke(it: String): String = when (it) {
        "welcome" -> Lang.t("只对第一次来的客户发，不会打扰老客户")
        "away" -> Lang.t("下班或全员离线时自动告知，客户知道有人在")
        else -> Lang.t("客户问价格、运费这类常见问题，直接回标准答案")
    }
}
