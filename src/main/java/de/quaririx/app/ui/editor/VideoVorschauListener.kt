package de.quaririx.app.ui.editor

import android.view.TextureView

import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

import de.quaririx.app.editor.GrundBearbeitung

/**
 * Bei neuer Videogröße die noch nicht angewandte Drehung zusammen mit der
 * aktuellen Grundbearbeitung auf die TextureView übertragen.
 */
private class VideoVorschauListener(
    private val tv: TextureView, private val grundAktuell: State<GrundBearbeitung>
) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Reads grundAktuell when the callback fires, so each size change uses the latest basic
        // edit, not the value at creation.
        drehungAnwenden(tv, videoSize.unappliedRotationDegrees, grundAktuell.value)
    }
}
