package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap

import de.quaririx.app.editor.entfernen.AnzeigeAbbildung
import de.quaririx.app.editor.entfernen.EntfernenAusnahme
import de.quaririx.app.editor.entfernen.EntfernenEinsetzen
import de.quaririx.app.editor.entfernen.EntfernenFehler
import de.quaririx.app.editor.entfernen.EntfernenMaske
import de.quaririx.app.editor.entfernen.GrauPng

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CPU-bound rasterising and encoding run on the default pool so they stay off the caller's thread.
 */
private val BILD_VORBEREITUNG = Dispatchers.Default

/**
 * Erzeugt aus Bild, Anzeige-Strichen und der Abbildung drei Dateien: das Bild als JPEG,
 * die Maske als Grau-PNG und die um einen Rand erweiterte Maske. Bei einer leeren oder zu
 * grossen Maske wird frueh abgebrochen.
 */
internal suspend fun bildVorbereitung(
    kopie: List<AnzeigeStrich>,
    bild: Bitmap,
    abbildung: AnzeigeAbbildung,
    anzeigeBreite: Float,
    anzeigeHoehe: Float,
): Triple<ByteArray, ByteArray, ByteArray> = withContext(BILD_VORBEREITUNG) {
    // Die Striche aus der Anzeige in Koordinaten des Originalbildes zurueckrechnen.
    val strichliste = kopie.map { it.zuOriginal(abbildung, anzeigeBreite, anzeigeHoehe) }
    val maske = EntfernenMaske.rastern(strichliste, bild.width, bild.height)
    // Only the null check matters here. An empty mask is rejected before its share is computed.
    EntfernenMaske.rahmen(maske, bild.width, bild.height)
        ?: throw EntfernenAusnahme(EntfernenFehler.MASKE_LEER)
    // The limit is strict: a share of exactly 0.6 still passes.
    if (EntfernenMaske.anteil(maske) > 0.6f) {
        throw EntfernenAusnahme(EntfernenFehler.MASKE_ZU_GROSS)
    }
    // Die Maske wird um einen von der Bildgroesse abhaengigen Rand erweitert.
    val rand = EntfernenEinsetzen.rand(bild.width, bild.height)
    val erweitert = EntfernenEinsetzen.erweitern(maske, bild.width, bild.height, rand)
    // The order must match the destructuring in entfernenLauf: the JPEG is uploaded, the plain
    // mask goes to starten, and the widened mask is used for einsetzen.
    Triple(
        EntfernenBild.jpeg(bild),
        GrauPng.kodiere(maske, bild.width, bild.height),
        erweitert,
    )
}
