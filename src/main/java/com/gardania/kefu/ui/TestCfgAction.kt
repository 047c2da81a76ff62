/*
 * No-argument callback that runs testCfg for one stored config, identified by its id, using the
 * shared busy and message state.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TestCfgAction(private val cfg: StorageCfg, private val scope: CoroutineScope, private val ctx: Context, private val busy: MutableState<Boolean>, private val msg: MutableState<String>) : () -> Unit {
    override fun invoke() { testCfg(scope, ctx, busy, msg, cfg.id) }
}
