/*
 * Shows the glow panel for one camera selection, sending single-value edits through
 * GlowModell.setze and whole-map replacements directly into the selection.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.editor.GlowModell

class WaveKameraGlowLeiste(
  private val auswahl: KameraAuswahl,
  private val brauchtGesicht: Boolean,
  private val steuerung: KameraSteuerung,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    GlowPanel(
      auswahl.glow,
      remember(auswahl) { { id: String, wert: Int -> auswahl.glow = GlowModell.setze(auswahl.glow, id, wert) } },
      remember { {} },
      remember(auswahl) { { glow: Map<String, Int> -> auswahl.glow = glow } },
      brauchtGesicht && steuerung.gesichter.isEmpty(),
      GlowModell.hatVerzerrung(auswahl.glow),
      Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
    )
  }
}
