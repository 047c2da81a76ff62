/*
 * Picks the app's UI language and translates strings keyed by their Chinese source text. current()
 * reads the code saved by set() and falls back to the device language. wrap() turns that code into
 * a locale-configured Context and publishes it in uiCode, which t() reads. t() looks the Chinese
 * text up in a dictionary merged lazily from feature chunks, falls back to English and then to the
 * source, and fills {0}-style placeholders.
 */
package com.gardania.kefu.data

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

/**
 * App UI i18n：16 语言；base Context 取语言，wrap 包装后 Context 的系统字符串
 * 与 t() 都走所选语。
 */
object Lang {
    private const val KEY = "ui_lang"
    private const val PREF = "jdy_prefs"

    val supported: List<Pair<String, String>> = listOf(
        "en" to "English", "zh" to "简体中文", "zh-TW" to "繁體中文", "ja" to "日本語", "ko" to "한국어",
        "fr" to "Français", "de" to "Deutsch", "es" to "Español", "pt" to "Português",
        "it" to "Italiano", "ru" to "Русский", "ar" to "العربية", "vi" to "Tiếng Việt",
        "th" to "ไทย", "id" to "Bahasa Indonesia", "tr" to "Türkçe",
    )

    /**
     * A saved choice always wins; with none saved the device language decides, and nothing is
     * written back.
     */
    fun current(ctx: Context): String =
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY, null)
            ?: systemMatch(ctx)

    private fun systemMatch(ctx: Context): String {
        // Only the bare language subtag is compared, so fr-CA yields "fr" and pl yields "en",
        // while zh-TW can only come from a saved choice because the device reports "zh".
        val p = ctx.resources.configuration.locales[0].language
        return if (supported.any { it.first == p }) p else "en"
    }

    /**
     * apply() writes asynchronously and uiCode is left alone, so t() keeps the old language until
     * wrap() runs again.
     */
    fun set(ctx: Context, code: String) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, code).apply()
    }

    /**
     * An unknown code is returned as its own label.
     */
    fun label(code: String): String = supported.firstOrNull { it.first == code }?.second ?: code
    fun isRtl(code: String): Boolean = code == "ar"

    // 词典分块，每块单独懒加载
    internal val dictP0: Map<String, Map<String, String>> by lazy { LangDictP0() }
    internal val dictP1: Map<String, Map<String, String>> by lazy { LangDictP1() }
    internal val dictP2: Map<String, Map<String, String>> by lazy { LangDictP2() }
    internal val dictP3: Map<String, Map<String, String>> by lazy { langDictP3 }
    internal val dictP4: Map<String, Map<String, String>> by lazy { LangDictP4() }
    internal val dictP5: Map<String, Map<String, String>> by lazy { LangDictP5 }
    internal val dictP6: Map<String, Map<String, String>> by lazy { LangDictP6() }
    internal val dictP7: Map<String, Map<String, String>> by lazy { LangDictP7() }
    internal val dictP8: Map<String, Map<String, String>> by lazy { LangDictP8() }
    internal val dictSchedule: Map<String, Map<String, String>> by lazy { LangDictSchedule() }
    internal val dictOps: Map<String, Map<String, String>> by lazy { LangDictOps() }
    internal val dictReports: Map<String, Map<String, String>> by lazy { LangDictReports() }
    internal val dictWebhookDeliveries: Map<String, Map<String, String>> by lazy { LangDictWebhookDeliveries() }
    internal val dictPlatformWebhooks: Map<String, Map<String, String>> by lazy { LangDictPlatformWebhooks() }
    internal val dictPushService: Map<String, Map<String, String>> by lazy { LangDictPushService() }
    internal val dictNotifications: Map<String, Map<String, String>> by lazy { LangDictNotifications() }
    internal val dictMyWebhooks: Map<String, Map<String, String>> by lazy { LangDictMyWebhooks() }
    internal val dictTransfers: Map<String, Map<String, String>> by lazy { LangDictTransfers() }
    internal val dictChannels: Map<String, Map<String, String>> by lazy { LangDictChannels() }
    internal val dictContact: Map<String, Map<String, String>> by lazy { LangDictContact() }
    internal val dictLeads: Map<String, Map<String, String>> by lazy { LangDictLeads() }

    /**
     * Written by wrap() and read by t(), possibly on other threads; null means wrap() has not run
     * yet, so t() returns Chinese.
     */
    @Volatile var uiCode: String? = null

    fun t(zh: String, vararg args: Any?): String {
        val c = uiCode
        if (c == null || c == "zh") return fill(zh, args)
        val map = dict[zh]
        // With uiCode "fr" and an entry holding only "en", the English text is used; with no entry
        // at all, the Chinese key itself is shown.
        val s = map?.get(c) ?: map?.get("en")
        return fill(s ?: zh, args)
    }

    private fun fill(tpl: String, args: Array<out Any?>): String {
        if (args.isEmpty()) return tpl
        var s = tpl
        // Each index is replaced in turn, so t("共{0}条", 5) in Chinese gives "共5条", and a null
        // argument becomes an empty string.
        args.forEachIndexed { i, v -> s = s.replace("{$i}", v?.toString() ?: "") }
        return s
    }

    /** 整条 Context 链走所选语。 */
    fun wrap(base: Context): Context {
        val code = current(base).also { uiCode = it }
        val locale = Locale.forLanguageTag(code)
        // This changes the process-wide default locale, so formatting that relies on
        // Locale.getDefault() follows the chosen language too.
        Locale.setDefault(locale)
        val cfg = Configuration(base.resources.configuration)
        cfg.setLocales(LocaleList(locale))
        cfg.setLayoutDirection(locale) // RTL：ar 镜像
        return base.createConfigurationContext(cfg)
    }

    // ——— 词典（分块合并，key=中文原文；缺失语言回退英文）———
    private val dict: Map<String, Map<String, String>> by lazy {
        // This is built on the first lookup in a non-Chinese language, which loads every chunk at
        // once.
        LinkedHashMap<String, Map<String, String>>().apply {
            // Later chunks overwrite earlier ones on a duplicate key, so this putAll order (dictOps
            // before dictSchedule) decides which entry wins.
            putAll(dictP0); putAll(dictP1); putAll(dictP2); putAll(dictP3); putAll(dictP4); putAll(dictP5); putAll(dictP6); putAll(dictP7); putAll(dictP8); putAll(dictOps); putAll(dictSchedule); putAll(dictReports); putAll(dictWebhookDeliveries); putAll(dictPlatformWebhooks); putAll(dictPushService); putAll(dictNotifications); putAll(dictMyWebhooks); putAll(dictTransfers); putAll(dictChannels); putAll(dictContact); putAll(dictLeads)
        }
    }

}
