/*
 * Uploads an edited image as JPEG while holding uploadSperre, so it never overlaps other uploads
 * that take the same lock, then passes the result to bearbeitetMit. Upload progress fills only 0
 * to 0.5 of the row's bar, so f = 1 shows 0.5; any thrown error clears the progress and shows
 * PlanerFehlerText.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.ui.kamera.FertigeDatei
import java.io.File
import kotlinx.coroutines.sync.withLock

internal suspend fun BeitragEditorViewModel.bearbeitetMitNeuemOriginal(
    file: File,
    fsk: String,
    datei: FertigeDatei,
    zeile: MediumZeile,
    medium: PayloadMedium
) {
    val ergebnis = runCatching {
        uploadSperre.withLock {
            repo.hochladenMitUrl(
                UploadQuelle.Datei(file, "image/jpeg"),
                fsk,
                datei.kiArt
            ) { f ->
                // Upload-Fortschritt auf die erste Haelfte der Anzeige skaliert
                zeileSetzen(zeile.schluessel) { it.copy(fortschritt = f * 0.5f) }
            }
        }
    }
    // The pair from hochladenMitUrl is split into url and kiArt, and that returned kiArt, not
    // datei.kiArt, is what goes on.
    ergebnis.onSuccess { (url, kiArt) -> bearbeitetMit(zeile, medium, datei, url, kiArt) }
    ergebnis.onFailure { e -> zeileSetzen(zeile.schluessel) { it.copy(fortschritt = null, fehler = PlanerFehlerText.text(e)) } }
}
