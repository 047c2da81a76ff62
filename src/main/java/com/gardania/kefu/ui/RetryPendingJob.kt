package com.gardania.kefu.ui

import android.content.Context
import android.os.Handler

import androidx.compose.runtime.MutableState

// 重新上传一条 pending 消息
internal class RetryPendingJob(
    private val send: PendingSend,
    private val ctx: Context,
    private val cid: String,
    private val mainHandler: Handler,
    private val pendings: MutableState<List<PendingSend>>,
    private val reloadKey: MutableState<Int>,
) {
    /**
     * Only forwards to uploadPendingSend with this send and the shared pendings and reloadKey state;
     * it keeps nothing itself.
     */
    suspend operator fun invoke() {
        uploadPendingSend(
            ctx = ctx,
            cid = cid,
            mainHandler = mainHandler,
            pendings = pendings,
            reloadKey = reloadKey,
            send = send,
        )
    }
}
