package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Member

/**
 * Refetches the team list; a failure goes to err and the list keeps its members. The spinner
 * clears either way.
 */
internal suspend fun reloadTeam(
    context: Context,
    loading: MutableState<Boolean>,
    list: MutableState<List<Member>>,
    err: MutableState<String?>,
) {
    loading.value = true
    try {
        list.value = Api.team(context)
    } catch (e: Exception) {
        err.value = e.message
    } finally {
        loading.value = false
    }
}
