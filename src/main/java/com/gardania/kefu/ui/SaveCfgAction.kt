/*
 * Bundles the form fields, busy and message state, form-open flag, config list and summary
 * counters into a no-argument callback that calls saveCfg with all of them.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class SaveCfgAction(private val scope: CoroutineScope, private val ctx: Context, private val busy: MutableState<Boolean>, private val msg: MutableState<String>, private val fProvider: MutableState<String>, private val fKey1: MutableState<String>, private val fKey2: MutableState<String>, private val fDomain: MutableState<String>, private val fBucket: MutableState<String>, private val fRegion: MutableState<String>, private val formOpen: MutableState<Boolean>, private val cfgs: SnapshotStateList<StorageCfg>, private val provider: MutableState<String>, private val total: MutableState<Int>, private val mediaCnt: MutableState<Int>, private val recCnt: MutableState<Int>, private val cloud: MutableState<Boolean>) : () -> Unit {
    /**
     * Arguments are forwarded in saveCfg's parameter order, and most share the type
     * MutableState<String> or MutableState<Int>, so swapping two neighbours would still compile
     * while feeding the wrong field.
     */
    override fun invoke() { saveCfg(scope, ctx, busy, msg, fProvider, fKey1, fKey2, fDomain, fBucket, fRegion, formOpen, cfgs, provider, total, mediaCnt, recCnt, cloud) }
}
