/*
 * Polls every two seconds for the current video track and moves the ClubVideoSenke renderer onto
 * it whenever a different track object appears. Once aktiv is false, the next run returns without
 * rescheduling, which ends the loop.
 */
package de.quaririx.app.club

import android.os.Handler
import androidx.compose.runtime.State
import io.livekit.android.room.track.VideoTrack
import kotlin.jvm.internal.Ref

class VideoPruefer(
    private val aktiv: Ref.BooleanRef,
    private val videoAktuell: State<(() -> VideoTrack?)>,
    private val gebunden: Ref.ObjectRef<VideoTrack?>,
    private val senke: ClubVideoSenke,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        if (!aktiv.element) return
        val neu = videoAktuell.value.invoke()
        val alt = gebunden.element
        // Compared by identity, so the renderer is moved only for a new object. It is removed from
        // the old track before being added to the new one, and exceptions from either call are
        // swallowed.
        if (neu !== alt) {
            runCatching { alt?.removeRenderer(senke) }
            gebunden.element = neu
            runCatching { neu?.addRenderer(senke) }
        }
        handler.postDelayed(this, 2000L)
    }
}
