package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap

import de.quaririx.app.data.editor.EntfernenErgebnis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val BILD_EINSETZEN = Dispatchers.Default

/**
 * Setzt die geladenen Ergebnisdaten anhand der Maske in das Originalbild ein; `erkannt`
 * aus dem Ergebnis wird dabei mitgegeben.
 */
internal suspend fun bildEinsetzen(
    bild: Bitmap,
    daten: ByteArray,
    rahmen: ByteArray,
    ergebnis: EntfernenErgebnis,
): Bitmap = withContext(BILD_EINSETZEN) {
    // Here `rahmen` receives the widened mask from bildVorbereitung, not the plain mask that was
    // uploaded.
    EntfernenBild.einsetzen(bild, daten, rahmen, ergebnis.erkannt)
}
