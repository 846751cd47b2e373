/*
 * Ends the audio polling and detaches the ClubBass sink from its current track when the owning
 * Compose effect is disposed.
 */
package de.quaririx.app.club

import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import io.livekit.android.room.track.RemoteAudioTrack
import kotlin.jvm.internal.Ref

class BassDisposable(
    private val aktiv: Ref.BooleanRef,
    private val handler: Handler,
    private val gebunden: Ref.ObjectRef<RemoteAudioTrack?>,
    private val bass: ClubBass,
    private val eingang: ClubEingang,
) : DisposableEffectResult {
    override fun dispose() {
        aktiv.element = false
        // Passing null clears every pending callback and message on this handler, including the
        // next scheduled check.
        handler.removeCallbacksAndMessages(null)
        runCatching { gebunden.element?.removeSink(bass) }
        // Clears eingang.bass only if it still holds this exact sink, so a newer sink is left in
        // place.
        if (eingang.bass === bass) eingang.bass = null
    }
}
