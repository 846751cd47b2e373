package de.quaririx.app.ui.editor

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.quaririx.app.editor.Zuschnitt

// Bündelt mehrere Editor-Lambdas in einer Klasse; variant wählt das Ziel.
class EditorScreenDispatch3(
    val target: Any?,
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * The single target is reinterpreted per variant. Any value other than 0, 1 or 2, including
     * negatives, takes the Zuschnitt drawing branch.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> lambdaevEf50hqaBuaZNJcM3SUfn6SQMw(target as Set<*>, p0 as String)
        1 -> StickerBlatt1.lambdawCDbwxcYeAH3gFzI09O2I8byzlM(target as Function1<*, *>, p0 as LazyGridScope)
        2 -> lambdaB5lGZ_2zWrC__0B3KY62SmAJADY(target as VideoSteuerung, p0 as DisposableEffectScope)
        else -> lambdaKA7iOqt5HfWlBo_7k_1FlUVcHKM(target as Zuschnitt, p0 as DrawScope)
    }
}
