/*
 * Ends the video polling, detaches the renderer, and calls vergessen on the sink when the owning
 * Compose effect is disposed.
 */
package de.quaririx.app.club

import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import io.livekit.android.room.track.VideoTrack
import kotlin.jvm.internal.Ref

class VideoSenkeDisposable(
    private val aktiv: Ref.BooleanRef,
    private val handler: Handler,
    private val gebunden: Ref.ObjectRef<VideoTrack?>,
    private val senke: ClubVideoSenke,
    private val eingang: ClubEingang,
) : DisposableEffectResult {
    override fun dispose() {
        aktiv.element = false
        // Passing null clears every pending callback on this handler, including the next scheduled
        // check.
        handler.removeCallbacksAndMessages(null)
        runCatching { gebunden.element?.removeRenderer(senke) }
        senke.vergessen()
        // Clears eingang.video only if it still holds this exact sink, leaving any newer sink
        // untouched.
        if (eingang.video === senke) eingang.video = null
    }
}
