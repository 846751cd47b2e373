package de.quaririx.app.streaming

import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room

/**
 * Erstellt das Reality-[Room]-Objekt mit dem geteilten [sharedEglBase] und abgeschalteten Metriken.
 */
internal fun LiveKitHostSession.createRealityRoom(): Room {
    // The application context keeps an Activity context out of the room.
    val appContext = context.applicationContext
    // The eglBase override makes the room use sharedEglBase instead of its own.
    return LiveKit.create(
        appContext,
        overrides = LiveKitOverrides(eglBase = sharedEglBase)
    ).also { it.enableMetrics = false }
}
