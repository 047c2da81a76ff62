/*
 * Builds a progress callback for one library upload. It turns byte counts into a fraction and then
 * updates only that upload's entry on the main thread.
 */
package com.gardania.kefu.ui

import android.os.Handler

import androidx.compose.runtime.MutableState

/**
 * 传输进度回调：在后台线程调用，发到主线程按 key 更新对应条目的进度。
 */
internal fun uploadProgressUpdate(
    mainHandler: Handler,
    libUploads: MutableState<List<LibUpload>>,
    item: LibUpload,
): (Long, Long) -> Unit =
    { done: Long, total: Long ->
        val f = if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f
        mainHandler.post {
            // The list is replaced by a new one, which is how the state change gets noticed. For
            // example, done 512 of total 2048 gives 0.25, and total 0 gives 0.
            libUploads.value = libUploads.value.map { u ->
                if (u.key == item.key) u.copy(progress = f) else u
            }
        }
    }
