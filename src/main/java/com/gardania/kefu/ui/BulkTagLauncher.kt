/*
 * Wraps bulkTagContacts as a no-argument callback, so a tag option can be passed straight to a
 * click handler. Each invoke launches its own coroutine in the given scope, so repeated taps can
 * start overlapping requests that share the same picked set and message state.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.TagItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BulkTagLauncher(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val t: TagItem,
    private val picked: MutableState<Set<String>>,
    private val tagPicker: MutableState<Boolean>,
    private val msg: MutableState<String?>,
    private val selecting: MutableState<Boolean>,
    private val tick: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            bulkTagContacts(
                ctx,
                t,
                picked,
                tagPicker,
                msg,
                selecting,
                tick
            )
        }
    }
}
