/*
 * No-argument callback that starts syncLoop with the captured coroutine scope, context and shared
 * screen state.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class StorageSyncAction(private val scope: CoroutineScope, private val ctx: Context, private val busy: MutableState<Boolean>, private val msg: MutableState<String>, private val cfgs: SnapshotStateList<StorageCfg>, private val provider: MutableState<String>, private val total: MutableState<Int>, private val mediaCnt: MutableState<Int>, private val recCnt: MutableState<Int>, private val cloud: MutableState<Boolean>) : () -> Unit {
    /**
     * The state objects are handed over as they are, so any value syncLoop writes into them shows
     * up in the screen that owns them.
     */
    override fun invoke() { syncLoop(scope, ctx, busy, msg, cfgs, provider, total, mediaCnt, recCnt, cloud) }
}
