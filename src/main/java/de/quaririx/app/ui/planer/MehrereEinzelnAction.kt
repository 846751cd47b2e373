/*
 * Uploads each given URI in turn and creates a separate post for it, reusing the editor's text and
 * settings, while counting results in the view model's batch state. The counter is set first. Each
 * URI is uploaded under the model's upload lock, then its post is created outside the lock.
 * Afterwards a summary is reported and the counter cleared.
 */
package de.quaririx.app.ui.planer

import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.data.planer.BeitragPayload
import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * Legt je Datei nacheinander einen eigenen Beitrag an und zählt Erfolge und Fehler im Stapelstand mit.
 * Die Upload-Sperre gilt nur für das Hochladen, nicht für das Anlegen des Beitrags.
 */
internal class MehrereEinzelnAction(
    private val model: BeitragEditorViewModel,
    private val rest: List<Uri>,
    private val ui: BeitragEditorUi,
    private val fsk: String,
) {
    suspend fun run() {
        // With an empty list the loop is skipped and the summary reports zero successes.
        model._s.update { it.copy(stapel = StapelStand(gesamt = rest.size, fertig = 0, fehler = 0)) }

        for (uri in rest) {
            // Any exception from upload or creation yields false, so a failing file counts as an
            // error and the loop moves on to the next URI.
            val fertig =
                runCatching {
                        // The lock covers only the transfer, so other uploads never wait on post
                        // creation.
                        val medium =
                            model.uploadSperre.withLock {
                                model.repo.hochladen(
                                    UploadQuelle.Inhalt(uri),
                                    fsk = fsk,
                                    fortschritt = { },
                                )
                            }
                        model.repo.erstellen(
                            BeitragPayload(
                                text = ui.text,
                                medien =
                                    listOf(
                                        PayloadMedium(
                                            assetId = medium,
                                        )
                                    ),
                            ),
                            ziel = ui.ziel,
                            communityId = ui.communityId,
                            fsk = fsk,
                            sichtbarkeit = ui.sichtbarkeit,
                            zeitzone = ui.zeitzone,
                            lebensdauer = ui.ld.json(),
                            kampagneId = ui.kampagneId,
                        )
                    }
                    .isSuccess

            // If stapel was cleared meanwhile, let keeps it null and nothing is counted.
            model._s.update {
                it.copy(
                    stapel =
                        it.stapel?.let { s ->
                            if (fertig) s.copy(fertig = s.fertig + 1) else s.copy(fehler = s.fehler + 1)
                        }
                )
            }
        }

        val fertig = model._s.value.stapel
        // Example: three files with one failure append the error text with 1 after the done text
        // with 2. Without failures the error part is left out.
        model.melde(
            AppTexte.s(R.string.planer_stapel_fertig, fertig?.fertig ?: 0) +
                (if ((fertig?.fehler ?: 0) > 0) " ${AppTexte.s(R.string.planer_stapel_fehler, fertig?.fehler ?: 0)}"
                else "")
        )
        model._s.update { it.copy(stapel = null) }
    }
}
