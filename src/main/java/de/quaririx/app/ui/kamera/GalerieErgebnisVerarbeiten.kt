package de.quaririx.app.ui.kamera

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

/** Galerie-Ergebnis an den Galerie-Import übergeben. */
@Composable
private fun galerieErgebnisVerarbeiten(
    ctx: Context,
    erg: KameraErgebnis,
    auswahl: KameraAuswahl,
    phase: MutableState<Phase>,
) {
  // Runs for each new result; only gallery results are imported, others are ignored here.
  LaunchedEffect(erg) {
      if (erg is KameraErgebnis.Galerie) {
          galerie(ctx, auswahl, phase, erg.uri)
      }
  }
}
