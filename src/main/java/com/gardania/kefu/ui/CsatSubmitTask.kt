package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api

// 给本单评分 → 成功后关 CSAT 条。
internal suspend fun csatSubmitTask(ctx: Context, cid: String, csatScore: MutableState<Int>, showCsat: MutableState<Boolean>, err: MutableState<String>) { try { Api.rateConversation(ctx, cid, csatScore.value); showCsat.value = false } catch (e: Exception) { err.value = e.message ?: "" } }
