/*
 * Cleans up after an audio preview when its disposable effect leaves composition. It stops any
 * active recorder and clears its state, releases the media players, then returns the video to the
 * stored start position. The captured states are read at dispose time, so the latest values are
 * used.
 */
package de.quaririx.app.ui.editor

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.chats.VoiceRecorder

class `StimmeBlattKt$StimmeBlatt$lambda$39$lambda$38$$inlined$onDispose$1`(
    state: MutableState<VoiceRecorder?>,
    scope: DisposableEffectScope,
    list: MutableList<MediaPlayer>,
    steuerung: VideoSteuerung,
    startMs: MutableLongState
) : DisposableEffectResult {
    @JvmField internal val `$recorder$delegate$inlined`: MutableState<VoiceRecorder?> = state
    @JvmField internal val `$this_DisposableEffect$inlined`: DisposableEffectScope = scope
    @JvmField internal val `$spieler$inlined`: MutableList<MediaPlayer> = list
    @JvmField internal val `$steuerung$inlined`: VideoSteuerung = steuerung
    @JvmField internal val `$startMs$delegate$inlined`: MutableLongState = startMs

    override fun dispose() {
        val recorder: VoiceRecorder? = `$recorder$delegate$inlined`.value
        if (recorder != null) {
            // Wrapped in runCatching so a failing stop cannot skip the steps below. The false
            // argument is passed through unchanged.
            runCatching { recorder.stop(false) }
        }
        // The recorder state is cleared even when stop threw or no recorder existed.
        `$recorder$delegate$inlined`.value = null
        spielerFrei(`$spieler$inlined`)
        // Reads longValue now rather than at construction, so a start moved after setup is
        // respected.
        videoZurueck(`$steuerung$inlined`, `$startMs$delegate$inlined`.longValue)
    }
}
