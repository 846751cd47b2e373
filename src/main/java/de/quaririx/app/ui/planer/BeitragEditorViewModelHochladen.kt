/*
 * Uploads a file or content URI for the row keyed by schluessel, writing the repository's progress
 * into that row under uploadSperre. On success the URL becomes the medium's assetId, the payload
 * is marked changed and unsaved, and the plan is saved; on failure progress is cleared and an
 * error text is shown.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.editor.entfernen.KiHerkunft
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal suspend fun BeitragEditorViewModel.hochladen(quelle: UploadQuelle, fsk: String, schluessel: String) {
    val ergebnis = runCatching {
        uploadSperre.withLock {
            repo.hochladen(quelle, fsk, fortschritt = { f ->
                zeileSetzen(schluessel) { it.copy(fortschritt = f) }
            })
        }
    }
    ergebnis.onSuccess { url ->
        val herkunft = KiHerkunft.art(
            when (quelle) {
                is UploadQuelle.Datei -> quelle.datei.absolutePath
                is UploadQuelle.Inhalt -> quelle.uri.toString()
            }
        )
        zeileSetzen(schluessel) {
            // A row without a medium gets a new one built from the URL; kiArt keeps its old value
            // when KiHerkunft.art returns null for the source path or URI.
            val medium = it.medium ?: PayloadMedium(url)
            it.copy(fortschritt = null, medium = medium.copy(assetId = url, kiArt = herkunft ?: medium.kiArt))
        }
        geaendert.add(Feld.PAYLOAD)
        _s.update { it.copy(ungespeichert = true) }
        planeSpeichern(true)
    }
    ergebnis.onFailure { e -> zeileSetzen(schluessel) { it.copy(fortschritt = null, fehler = PlanerFehlerText.text(e)) } }
}
