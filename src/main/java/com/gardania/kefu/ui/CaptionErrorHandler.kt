/*
 * Shows a caption error in the status text by passing the message as the argument to a Lang.t
 * template.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Lang

internal class CaptionErrorHandler(private val status: MutableState<String>) : (String) -> Unit {
    override fun invoke(e: String) { status.value = Lang.t("字幕：{0}", e) }
}
