/*
 * Returns a display label for a rule kind code. Any code other than "welcome" or "away", even an
 * unknown one, gets the else-branch label.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Lang

/** 规则类型标签：按代码值映射为显示文本 */
internal object RuleKindLabel : (String) -> String {
    override fun invoke(it: String): String = when (it) {
        "welcome" -> Lang.t("新客户第一次发消息")
        "away" -> Lang.t("客服不在线 / 非工作时间")
        else -> Lang.t("客户消息里出现关键词")
    }
}
