/*
 * Fetches the tag list from Api.tags and stores it in allTags.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.TagItem

internal suspend fun loadAllTags(ctx: Context, allTags: MutableState<List<TagItem>>) {
    // runCatching drops any failure, so allTags keeps its previous list.
    runCatching { setAllTags(allTags, Api.tags(ctx)) }
}
