/*
 * One-argument dispatcher pairing a stored wert with the call's argument; both are cast per art,
 * so each must fit the chosen branch or a ClassCastException follows.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Leitet je nach [art] an Semantik, Positionsmessung, Grafikebene oder das Zeichnen eines [SteigHerz] weiter. */
class MehrzweckLambda(private val wert: Any?, private val art: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (art) {
            0 -> semantikBeschreiben(wert as String, p1 as SemanticsPropertyReceiver)
            1 -> positionMerken(wert as MutableState<*>, p1 as LayoutCoordinates)
            // Only the Animatable class is checked at runtime; its type arguments are erased,
            // which is why the unchecked-cast warning is suppressed.
            2 -> ebeneAnpassen(wert as Animatable<Float, AnimationVector1D>, p1 as GraphicsLayerScope)
            else -> steigHerzZeichnen(wert as SteigHerz, p1 as DrawScope)
        }
    }
}
