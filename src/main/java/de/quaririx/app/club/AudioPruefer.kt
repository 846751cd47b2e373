/*
 * Polls every two seconds for the current remote audio track and moves the ClubBass sink onto it
 * whenever a different track object appears. Once aktiv is false, the next run returns without
 * rescheduling, which ends the loop.
 */
package de.quaririx.app.club

import android.os.Handler
import androidx.compose.runtime.State
import io.livekit.android.room.track.RemoteAudioTrack
import kotlin.jvm.internal.Ref

class AudioPruefer(
    private val aktiv: Ref.BooleanRef,
    private val tonAktuell: State<(() -> RemoteAudioTrack?)>,
    private val gebunden: Ref.ObjectRef<RemoteAudioTrack?>,
    private val bass: ClubBass,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        if (!aktiv.element) return
        val neu = tonAktuell.value.invoke()
        val alt = gebunden.element
        // Compared by identity, so the sink is moved only for a new object. It is removed from the
        // old track before being added to the new one, and exceptions from either call are
        // swallowed.
        if (neu !== alt) {
            runCatching { alt?.removeSink(bass) }
            gebunden.element = neu
            runCatching { neu?.addSink(bass) }
        }
        handler.postDelayed(this, 2000L)
    }
}
