package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.QuickReply

// Loads the quick replies; falls back to an empty list on failure.
internal class QuickListLoader(
    private val ctx: Context,
    private val quickList: MutableState<List<QuickReply>>,
) {
    suspend fun load() {
        try {
            quickList.value = Api.quickReplies(ctx)
        } catch (_: Exception) {
            quickList.value = emptyList()
        }
    }
}
