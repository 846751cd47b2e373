package de.quaririx.app.ui.kamera

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.editor.render.FotoBacken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kamera-Foto: aufrecht laden, Aufnahmedatei löschen und im Foto-Editor öffnen.
 */
@Composable
private fun kameraFotoVerarbeiten(
    ctx: Context,
    erg: KameraErgebnis,
    auswahl: KameraAuswahl,
    phase: MutableState<Phase>,
) {
  LaunchedEffect(erg) {
      if (erg !is KameraErgebnis.Foto) return@LaunchedEffect
      // Decoding runs off the main thread; a null result means the image could not be loaded.
      val orient = withContext(Dispatchers.Default) { FotoBacken.ladeAufrecht(erg.datei) }
      // The capture file is deleted whether loading worked or not; a failing delete is ignored.
      runCatching { erg.datei.delete() }
      if (orient != null) {
          fotoEditor(auswahl, phase, orient)
      } else {
          Toast.makeText(ctx, AppTexte.s(R.string.kam_foto_fehler), Toast.LENGTH_SHORT).show()
      }
  }
}
