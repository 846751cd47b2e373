/*
 * Uploads an edited JPEG and records the result on one media row, found by `zeile.schluessel`. The
 * upload runs under `uploadSperre`, and progress is written to the row through `zeileSetzen` as it
 * arrives. On success, the row's medium gets the new asset id, the original id, the edit data and
 * the editor project. The file is then cleaned up and the plan is saved at once. On failure, the
 * row shows an error text.
 */
package de.quaririx.app.ui.planer

import com.google.gson.JsonObject

import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.ui.kamera.FertigeDatei

import kotlinx.coroutines.sync.withLock

/** „Bearbeitet mit"-Upload inkl. Aufräumen und automatischem Sichern. */
suspend fun BeitragEditorViewModel.bearbeitetMitLauf(
    datei: FertigeDatei,
    fsk: String,
    zeile: MediumZeile,
    medium: PayloadMedium,
    originalId: String,
    bearbeitung: JsonObject,
    projektJson: JsonObject,
) {
    // `runCatching` also catches a `ClassCastException` if `hochladen` returns something other
    // than a `String`, so that case shows an error on the row too.
    runCatching {
        // Holding `uploadSperre` means this upload never overlaps another block that holds the
        // same lock.
        uploadSperre.withLock {
            repo.hochladen(UploadQuelle.Datei(datei.datei, "image/jpeg"), fsk, datei.kiArt) { fortschritt ->
                zeileSetzen(zeile.schluessel) { it.copy(fortschritt = fortschritt) }
            } as String
        }
    }.onSuccess { neueId ->
        medienAendern { liste ->
            liste.map { eintrag ->
                if (eintrag.schluessel == zeile.schluessel) {
                    // Setting `fortschritt` and `quelle` to null marks the row as finished.
                    eintrag.copy(
                        medium = medium.copy(
                            assetId = neueId,
                            originalAssetId = originalId,
                            bearbeitung = bearbeitung,
                            editorProjekt = projektJson,
                            kiArt = datei.kiArt,
                        ),
                        fortschritt = null,
                        quelle = null,
                    )
                } else {
                    eintrag
                }
            }
        }
        // If the delete fails, the error is ignored, so the save below still runs.
        datei.neuesOriginal?.let { runCatching { it.delete() } }
        // This runs after `medienAendern`, so the saved plan already holds the new asset id.
        planeSpeichern(sofort = true)
    }.onFailure { fehler ->
        zeileSetzen(zeile.schluessel) {
            // Clearing `fortschritt` removes the progress display while the error is shown.
            it.copy(fortschritt = null, fehler = PlanerFehlerText.text(fehler))
        }
    }
}
