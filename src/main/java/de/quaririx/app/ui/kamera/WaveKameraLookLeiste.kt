/*
 * Shows the look ring for one camera selection, treating a missing look as no id at strength 1f.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.LookWahl

class WaveKameraLookLeiste(
  private val katalog: EditorKatalog,
  private val auswahl: KameraAuswahl,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    LooksRing(
      katalog,
      auswahl.look?.id,
      auswahl.look?.staerke ?: 1f,
      remember(auswahl) {
        { id: String ->
          // "none" removes the look; otherwise the current strength is kept
          auswahl.look = if (id == "none") null else LookWahl(id, auswahl.look?.staerke ?: 1f)
        }
      },
      remember(auswahl) { { staerke: Float -> auswahl.look = auswahl.look?.copy(staerke = staerke) } },
      Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
    )
  }
}
