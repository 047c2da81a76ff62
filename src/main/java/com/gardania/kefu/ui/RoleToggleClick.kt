/*
 * Builds a click handler that launches updateMemberRole in the given scope on every click, using
 * the member object captured when the handler was built. Repeated clicks start separate
 * coroutines.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Member
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun roleToggleClick(
    scope: CoroutineScope,
    member: Member,
    context: Context,
    loading: MutableState<Boolean>,
    list: MutableState<List<Member>>,
    err: MutableState<String?>,
): () -> Unit {
    return { scope.launch { updateMemberRole(member, context, loading, list, err) } }
}
