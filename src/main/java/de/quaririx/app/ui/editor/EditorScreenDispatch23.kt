package de.quaririx.app.ui.editor

import android.view.TextureView
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import de.quaririx.app.editor.GrundBearbeitung

// Bündelt zwei Editor-Lambdas in einer Klasse; variant wählt das Ziel.
class EditorScreenDispatch23(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * The meaning of first, second and third depends on variant: player, texture and FloatArray
     * data for 0, and playback state with a Float for the rest. A null p0 throws.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> lambdauHT3_AhQYZjLDsLcUxNkIvCsmsc(
            first as FloatArray,
            second as ExoPlayer,
            third as GrundBearbeitung,
            p0 as TextureView,
        )
        else -> StimmeBlatt6.lambdaXjxLmxW9fIZOvNeMeeVWRqUAOUc(
            first as VideoSteuerung,
            second as MutableLongState,
            third as MutableState<*>,
            p0 as Float,
        )
    }
}
