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
import java.io.File

/**
 * Any classId other than 0 or 1 takes the TextureView branch.
 */
class VideoEntfernenWerkzeugLambda1(private val classId: Int, private val f0: Any?, private val f1: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (classId) {
        0 -> verarbeiteDatei(f0 as (Any?, Any?) -> Any?, f1 as VideoAuftrag, it as File)
        1 -> vorschauOberflaeche(f0 as ExoPlayer, f1 as State<VideoAuftrag>, it as Context)
        else -> vorschauTextur(f0 as ExoPlayer, f1 as GrundBearbeitung, it as TextureView)
    }
}
