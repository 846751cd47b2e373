/*
 * Maps a DmReaktion to a Compose Color by passing its farbe through
 * TiefraumLogik.farbeOderStandard and wrapping the result.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.ui.graphics.Color
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.TiefraumLogik

/** Die Farbe der Reaktion, sonst die Standardfarbe. */
private object DmReaktionsFarbe : (DmReaktion) -> Color {
    override fun invoke(it: DmReaktion): Color = Color(TiefraumLogik.farbeOderStandard(it.farbe))
}
