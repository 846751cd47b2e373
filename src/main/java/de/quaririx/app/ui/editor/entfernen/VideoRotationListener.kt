/*
 * Bridges player events to the preview TextureView: each size change runs drehungAnwenden again
 * with the reported rotation and the edit state.
 */
package de.quaririx.app.ui.editor.entfernen

import android.view.TextureView
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.editor.drehungAnwenden

/**
 * Wendet die vom Player gemeldete, noch nicht angewandte Videodrehung
 * zusammen mit der aktuellen Grundbearbeitung auf [tv] an.
 */
class VideoRotationListener(
    private val tv: TextureView,
    private val grundAktuell: State<GrundBearbeitung>
) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // grundAktuell is read at call time, so the listener uses the current GrundBearbeitung
        // without being registered again.
        drehungAnwenden(tv, videoSize.unappliedRotationDegrees, grundAktuell.value)
    }
}
