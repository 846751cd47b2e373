/*
 * Shows the adjustment panel for one camera selection, writing each edit straight back into its
 * adjustment map.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.editor.Anpassung

class WaveKameraAnpassenLeiste(
  private val auswahl: KameraAuswahl,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    AnpassenPanel(
      auswahl.anpassung,
      remember(auswahl) {
        { id: String, wert: Int -> auswahl.anpassung = Anpassung.normalisiere(auswahl.anpassung + (id to wert)) }
      },
      remember { {} },
      remember(auswahl) { { auswahl.anpassung = emptyMap() } },
      true,
      Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
    )
  }
}
