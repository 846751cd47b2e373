/*
 * Coordinates callback that carries two boolean measurement flags and forwards them, with the
 * coordinates of each call, to variant A for art 0 or B otherwise.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/** Gibt die gemessenen Koordinaten zusammen mit zwei Zuständen an die Herzleiste weiter. */
class KoordinatenLambda(
    private val modusStartGemessen: MutableState<Boolean>,
    private val herzStartPositionGemessen: MutableState<Boolean>,
    private val art: Int,
) : (LayoutCoordinates) -> Any? {

    /**
     * The state objects themselves are passed, not their values, so the callee works on the live
     * flags.
     */
    override fun invoke(coordinates: LayoutCoordinates): Any? = when (art) {
        0 -> koordinatenErfassenA(modusStartGemessen, herzStartPositionGemessen, coordinates)
        else -> koordinatenErfassenB(modusStartGemessen, herzStartPositionGemessen, coordinates)
    }
}
