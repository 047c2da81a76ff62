// Stand-in for the LiveKit Android SDK (not part of the app; see README "Stand-ins"): its WebRTC native
// library cannot load on the JVM. This file: the entry point that creates a Room.
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context): Room = Room()
}
