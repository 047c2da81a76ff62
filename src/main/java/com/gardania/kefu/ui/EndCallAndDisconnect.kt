/*
 * Ends the call on the backend when a short code exists, then disconnects the room, ignoring
 * failures in either step.
 */
package com.gardania.kefu.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Api
import io.livekit.android.room.Room

suspend fun endCallAndDisconnect(
    shortCodeState: MutableState<String>,
    ctx: Context,
    roomState: MutableState<Room?>
) {
    val sc = shortCodeState.value
    // A blank code skips the backend call, and its failure still lets the disconnect run.
    if (sc.isNotBlank()) runCatching { Api.endCall(ctx, sc) }
    runCatching { roomState.value?.disconnect() }
}
