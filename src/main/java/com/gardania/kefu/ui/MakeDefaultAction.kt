/*
 * Wraps a call to makeDefault as a no-argument callback, binding one stored config together with
 * the coroutine scope, context and shared screen state the call needs.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class MakeDefaultAction(private val cfg: StorageCfg, private val scope: CoroutineScope, private val ctx: Context, private val busy: MutableState<Boolean>, private val cfgs: SnapshotStateList<StorageCfg>, private val provider: MutableState<String>, private val total: MutableState<Int>, private val mediaCnt: MutableState<Int>, private val recCnt: MutableState<Int>, private val cloud: MutableState<Boolean>, private val msg: MutableState<String>) : () -> Unit {
    /**
     * Only cfg.id is passed on, so makeDefault receives the identifier rather than the config
     * object itself.
     */
    override fun invoke() { makeDefault(scope, ctx, busy, cfgs, provider, total, mediaCnt, recCnt, cloud, msg, cfg.id) }
}
