/*
 * Draws one round bubble-colour swatch in a lazy list and, on tap, writes the chosen colour id
 * back through the view model's patch. The current settings and availability arrive as State
 * holders, so reading them here makes the swatch recompose whenever either changes.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.editor.BlasenFarbe
import de.quaririx.app.ui.editor.render.EbenenZeichner
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

/** Eine wählbare Blasenfarbe; anklickbar nur, solange sie verfügbar ist. */
@Composable
fun LazyItemScope.BlasenFarbeItem(
    items: List<BlasenFarbe>,
    i: Int,
    erw: DmErweiterungViewModel,
    eDelegate: State<DmErweiterung>,
    verfuegbarDelegate: State<Boolean>,
) {
    val farbe = items[i]
    val e by eDelegate
    // A null blase counts as "lila", so with no saved choice the swatch whose id is "lila" gets
    // the thick cyan border.
    val aktiv = (e.blase ?: "lila") == farbe.id
    val verfuegbar by verfuegbarDelegate
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(Color(EbenenZeichner.farbe(farbe.ich, 0xFF7C3AED.toInt())))
            .border(
                width = if (aktiv) 3.dp else 1.dp,
                color = if (aktiv) KameraFarben.cyan else Color.White.copy(alpha = 0.3f),
                shape = CircleShape,
            )
            .clickable(enabled = verfuegbar) {
                // Only the bubble id changes; rahmen, tonUrl and tonName are passed back as they
                // are in the current settings.
                erw.patch(farbe.id, e.rahmen,
                    e.tonUrl, e.tonName)
            },
    )
}
