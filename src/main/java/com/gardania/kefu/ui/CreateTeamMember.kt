/*
 * Submits the new-member form with the current field values through Api.createMember. The fields
 * are cleared and the team reloaded only when that call returns without throwing.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Member

private suspend fun createTeamMember(
    context: Context,
    email: MutableState<String>,
    name: MutableState<String>,
    role: MutableState<String>,
    password: MutableState<String>,
    adding: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    list: MutableState<List<Member>>,
    err: MutableState<String?>,
) {
    try {
        Api.createMember(
            ctx = context,
            email = email.value,
            name = name.value,
            role = role.value,
            password = password.value
        )
        // Close the form and clear its fields, keeping the chosen role
        adding.value = false
        email.value = ""
        name.value = ""
        password.value = ""
        reloadTeam(context, loading, list, err)
    } catch (e: Exception) {
        // Lands here if createMember throws, which leaves the form open with its input kept, or if
        // an exception escapes reloadTeam. A null message leaves err null.
        err.value = e.message
    }
}
