/*
 * Adds one tag to every picked contact in a single Api call. On success it closes the tag picker,
 * posts a count message and leaves multi-select mode.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.TagItem

suspend fun bulkTagContacts(
    ctx: Context,
    t: TagItem,
    picked: MutableState<Set<String>>,
    tagPicker: MutableState<Boolean>,
    msg: MutableState<String?>,
    selecting: MutableState<Boolean>,
    tick: MutableState<Int>
) {
    try {
        Api.bulkContacts(ctx, picked.value.toList(), listOf(t.id))
        tagPicker.value = false
        // The count is read before picked is emptied below, so it matches the contacts that were
        // tagged.
        msg.value = Lang.t("已给 {0} 位客户 +{1}", picked.value.size, t.name)
        picked.value = emptySet()
        selecting.value = false
        tick.value = tick.value + 1
    } catch (e: Exception) {
        // On failure the picker, the selection and the selecting state are all kept.
        msg.value = e.message
    }
}
