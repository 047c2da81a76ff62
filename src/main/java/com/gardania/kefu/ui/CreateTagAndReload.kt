/*
 * Creates a tag under the chosen parent, reloads the whole tag tree, and adds the new tag's id to
 * the picked set. Because the steps run in order, a failed create or reload leaves picked and
 * newName unchanged. busy is cleared on both paths.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.TagParent

// 按新标签名创建 → 重新拉分类树 → 把新标签也勾上。
suspend fun createTagAndReload(
    context: Context,
    newName: MutableState<String>,
    newParent: MutableState<String?>,
    tree: MutableState<List<TagParent>>,
    picked: MutableState<Set<String>>,
    tagErr: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        val name = newName.value.trim()
        val created = Api.createTag(context, name, newParent.value)
        tree.value = Api.tagsTree(context)
        picked.value = picked.value + created.id
        // Cleared only after success, so the typed name stays for a retry.
        newName.value = ""
    } catch (e: Exception) {
        tagErr.value = e.message ?: Lang.t("创建失败")
    } finally {
        busy.value = false
    }
}
