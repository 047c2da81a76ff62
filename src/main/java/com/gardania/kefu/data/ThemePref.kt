/*
 * Persists a dark-theme flag in private preferences; reads give false until setDark runs.
 */
package com.gardania.kefu.data

import android.content.Context

object ThemePref {
    private const val PREFS_NAME = "jdy_theme"
    private const val DARK_KEY = "dark"

    fun dark(ctx: Context): Boolean = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getBoolean(DARK_KEY, false)

    fun setDark(ctx: Context, v: Boolean) {
        // apply saves to disk asynchronously, but later dark() calls see the new value at once.
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(DARK_KEY, v).apply()
    }
}
