package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvItem
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.TagItem
import com.gardania.kefu.data.TagParent

// 保存标签 → 本地更新已选 → 阶段条 + 进线索池提示 → 关编辑；失败时提示（不关编辑，可重试）。
internal suspend fun tagSaveTask(ctx: Context, conv: ConvItem, picked: MutableState<Set<String>>, tree: MutableState<List<TagParent>>, myTags: MutableState<List<TagItem>>, stageCn: Map<String, String>, stageHint: MutableState<String>, editing: MutableState<Boolean>, tagErr: MutableState<String>, busy: MutableState<Boolean>) { try { val res = Api.setContactTags(ctx, conv.contactId!!, picked.value.toList()); val all = tree.value.flatMap { it.children }; myTags.value = all.filter { picked.value.contains(it.id) }; stageHint.value = res.stage?.let { Lang.t("阶段：") + (stageCn[it] ?: it) }.orEmpty(); if (res.sinked) stageHint.value += Lang.t(" · 已进线索池"); editing.value = false; tagErr.value = "" } catch (e: Exception) { tagErr.value = e.message ?: Lang.t("保存失败") } finally { busy.value = false } }
