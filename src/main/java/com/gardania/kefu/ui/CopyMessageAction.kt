/*
 * Callback that copies the message body to the clipboard and then reports that through the err
 * state.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Msg

internal class CopyMessageAction(
    private val clip: ClipboardManager,
    private val m: Msg,
    private val err: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        clip.setText(AnnotatedString(m.body))
        // A localized confirmation text goes into err, so that state carries notices too.
        err.value = Lang.t("已复制")
    }
}
