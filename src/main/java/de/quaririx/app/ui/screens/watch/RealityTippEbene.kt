/*
 * Tests whether a tap, given in the stored layout's local coordinates, hits the area checked by
 * RealityAnzeige.trifftFenster, after converting the tap to window coordinates.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

@Stable
class RealityTippEbene {
    var lage: LayoutCoordinates? = null

    fun trifft(lokalePosition: Offset): Boolean {
        val aktuell = this.lage
        var angehaengt: LayoutCoordinates? = null
        if (aktuell != null) {
            // A detached layout gives false without any conversion.
            if (aktuell.isAttached) {
                angehaengt = aktuell
            }
            val ziel = angehaengt
            if (ziel != null) {
                return RealityAnzeige.trifftFenster(ziel.localToWindow(lokalePosition))
            }
        }
        return false
    }
}
