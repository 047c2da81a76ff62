/*
 * Fetches the full tag tree and, if no parent is selected yet, defaults newParent to the first
 * parent's id.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.TagParent

// 拉全量分类树；若还没选父分类，就把第一个父分类给“新建分类”用。
suspend fun loadTagTree(
    context: Context,
    tree: MutableState<List<TagParent>>,
    newParent: MutableState<String?>,
    tagErr: MutableState<String>
) {
    try {
        val t = Api.tagsTree(context)
        tree.value = t
        // An empty tree leaves newParent null.
        if (newParent.value == null) newParent.value = t.firstOrNull()?.id
    } catch (e: Exception) {
        // A failed load keeps the previous tree.
        tagErr.value = e.message ?: ""
    }
}
