/*
 * Builds a LiveKit room whose audio setup depends on the flag, with both choices sharing one EGL
 * base, and switches metrics off on every room it creates.
 */
package de.quaririx.app.streaming

import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room

/**
 * Erzeugt einen Raum mit passender Audio-Pipeline.
 */
internal fun LiveKitHostSession.createRoom(djTon: Boolean): Room {
    val appCtx = context.applicationContext

    // With djTon true the whole override set comes from DjTon; otherwise only speech audio options
    // are set.
    val overrides = if (djTon) {
        DjTon.overrides(sharedEglBase)
    } else {
        LiveKitOverrides(
            eglBase = sharedEglBase,
            audioOptions = ZuschauerTon.sprachAudioOptionen(),
        )
    }

    return LiveKit.create(
        appContext = appCtx,
        overrides = overrides,
    ).also { room ->
        // Metrics OFF
        room.enableMetrics = false
    }
}
