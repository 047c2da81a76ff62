/*
 * Resolves the caption translation language: target prefers a nonblank saved code, then a locale
 * code listed in ALL, then zh; set writes the same private preferences entry, and label looks
 * names up in ALL.
 */
package com.gardania.kefu.data

import android.content.Context
import java.util.Locale

/**
 * 实时字幕「翻译成什么语言」的候选列表与用户选择持久化。
 * 默认按系统语言匹配，未命中回落中文。
 */
object CaptionLang {
    private const val PREFS_NAME = "jdy_caption"
    private const val TARGET_KEY = "target"

    // (代码, 显示名)。显示名多为各语言本地名；中/日显示名经 Lang.t 转换。
    val ALL: List<Pair<String, String>> = listOf(
        "zh" to Lang.t("中文"),
        "en" to "English",
        "ar" to "العربية",
        "es" to "Español",
        "fr" to "Français",
        "de" to "Deutsch",
        "ru" to "Русский",
        "pt" to "Português",
        "tr" to "Türkçe",
        "id" to "Bahasa Indonesia",
        "vi" to "Tiếng Việt",
        "th" to "ไทย",
        "ja" to Lang.t("日本語"),
        "ko" to "한국어",
        "hi" to "हिन्दी",
        "it" to "Italiano",
    )

    /** 代码→显示名，未知代码原样返回。 */
    fun label(code: String): String = ALL.firstOrNull { it.first == code }?.second ?: code

    /**
     * 取目标翻译语言代码：已选用用户选择；否则按系统语言匹配（命中则用，未命中回落中文）。
     * 例：系统 en → "en"；系统 fr-FR → "fr"；系统 zh-CN → "zh"。
     */
    fun target(ctx: Context): String {
        val saved = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(TARGET_KEY, null)
        // A blank saved value counts as unset; any other saved code is returned even if ALL lacks
        // it.
        if (!saved.isNullOrBlank()) return saved
        // For example, a three-letter code like fil becomes fi, which ALL lacks, so the result is
        // zh.
        val sys = Locale.getDefault().language.lowercase().take(2) // 取语言代码前两个字母
        return if (ALL.any { it.first == sys }) sys else "zh"
    }

    /** 持久化用户选择的目标语言。 */
    fun set(ctx: Context, code: String) {
        // apply writes to disk asynchronously, but the next target call already reads the new
        // value.
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(TARGET_KEY, code).apply()
    }
}
