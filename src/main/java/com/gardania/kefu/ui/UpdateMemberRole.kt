/*
 * Flips a member's role on the server through Api.updateMember, then reloads the team. Any
 * exception is caught and its message stored in err.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Member

internal suspend fun updateMemberRole(
    member: Member,
    context: Context,
    loading: MutableState<Boolean>,
    list: MutableState<List<Member>>,
    err: MutableState<String?>,
) {
    try {
        // Toggle between agent and manager
        val role = if (member.role == "agent") "manager" else "agent"
        // A stored role other than "agent", including an unexpected value, is sent as "agent".
        Api.updateMember(
            ctx = context,
            uid = member.id,
            body = """{"role":"$role"}"""
        )
        reloadTeam(context, loading, list, err)
    } catch (e: Exception) {
        err.value = e.message
    }
}
