/*
 * Adapts reaktionsFarbe into a one-argument function by binding the civ color state.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import de.quaririx.app.data.model.DmReaktion

/** Farbe einer Reaktion anhand der aktuellen Civ-Farben. */
private class ReaktionColor(private val civFarben: State<Map<String, Long>>) : (DmReaktion) -> Color {
    /**
     * Reading the state per call picks up later color changes.
     */
    override fun invoke(r: DmReaktion) = reaktionsFarbe(r, civFarben.value)
}
