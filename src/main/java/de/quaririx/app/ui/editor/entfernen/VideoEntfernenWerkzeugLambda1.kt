/*
 * Packs three one-argument callbacks into one function type: classId selects the helper, and the
 * captured f0 and f1 plus the call argument are cast to the types that branch expects.
 */
package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.editor.drehungAnwenden
import java.io.File

/**
 * Any classId other than 0 or 1 takes the TextureView branch.
 */
class VideoEntfernenWerkzeugLambda1(private val classId: Int, private val f0: Any?, private val f1: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (classId) {
        // Fertig: das Ergebnis mit der Auftrags-Id an den Editor übergeben.
        0 -> (f0 as (File, String) -> Any?)(it as File, (f1 as VideoAuftrag).id)
        // Video in einer TextureView anzeigen; die Drehung folgt Layout-Änderungen und Updates.
        1 -> {
            val player = f0 as ExoPlayer
            val grundState = f1 as State<GrundBearbeitung>
            TextureView(it as Context).apply {
                player.setVideoTextureView(this)
                player.addListener(VideoRotationListener(this, grundState))
                addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    drehungAnwenden(this, player.videoSize.unappliedRotationDegrees, grundState.value)
                }
            }
        }
        else -> drehungAnwenden(it as TextureView, (f0 as ExoPlayer).videoSize.unappliedRotationDegrees, f1 as GrundBearbeitung)
    }
}
