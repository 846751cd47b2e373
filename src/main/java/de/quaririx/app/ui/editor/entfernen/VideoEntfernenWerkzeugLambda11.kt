/*
 * Wraps one ExoPlayer in a one-argument callback whose classId chooses between two
 * DisposableEffectScope handlers and one Context handler.
 */
package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

class VideoEntfernenWerkzeugLambda11(private val player: ExoPlayer, private val classId: Int) : (Any?) -> Any? {
    /**
     * Every classId besides 0 and 1 runs playerEffektEnde.
     */
    override fun invoke(it: Any?): Any? = when (classId) {
        0 -> (it as DisposableEffectScope).run { EntfernenPlayerFreigabe(player) }
        1 -> TextureView(it as Context).also { tv -> player.setVideoTextureView(tv) }
        else -> (it as DisposableEffectScope).run { VorschauPlayerFreigabe(player) }
    }
}
