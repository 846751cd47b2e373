/*
 * Sends camera photos and videos to several recipients and publishes each shipment's progress as a
 * list in a state flow. `senden` records a shipment, reserves a running transfer through
 * `LaufendeUebertragungen` and starts `ausfuehren` in the class's own scope. `ausfuehren` uploads
 * the file, renders edited videos if needed and hands the attachments to `zustellen`, moving the
 * phase forward through `setze`. If rendering is unavailable for a video without voices, the
 * shipment is parked in `wartend` and `rohAssets`, and its transfer stays open until
 * `originalSenden` or `verwerfen` ends it.
 */
package de.quaririx.app.data.kamera

import android.content.Context

import com.google.gson.JsonObject

import dagger.hilt.android.qualifiers.ApplicationContext

import de.quaririx.app.R
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.LaufendeUebertragungen

import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Versendet Fotos und Videos aus der Kamera an mehrere Empfaenger.
 *
 * Jede Sendung bekommt eine eigene id; ihr Stand erscheint in [sendungen].
 */
@Singleton
class BeamSender @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: KameraRepository,
) {
    /** Eigener Scope, damit Sendungen unabhaengig vom Aufrufer weiterlaufen. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _sendungen = MutableStateFlow<List<Sendung>>(emptyList())
    val sendungen: StateFlow<List<Sendung>> = _sendungen.asStateFlow()

    /** Meldet jede zugestellte DM-Nachricht mit der id des Empfaengers. */
    private val _zugestellt = MutableSharedFlow<Pair<Int, DMMessage>>(extraBufferCapacity = 32)
    /**
     * Emissions use tryEmit, so when all 32 buffer slots are full for a slow collector, a message
     * is dropped instead of suspending; with replay zero, nothing is kept while no one collects.
     */
    val zugestellt: SharedFlow<Pair<Int, DMMessage>> = _zugestellt.asSharedFlow()

    /** Videos, deren Bearbeitung nicht gerendert werden konnte: Inhalt und Roh-URL bis zur Entscheidung */
    private val wartend = ConcurrentHashMap<String, Pair<BeamInhalt, String>>()
    /** Roh-Assets der Videos: bei der Entscheidung ist der Upload erledigt */
    private val rohAssets = ConcurrentHashMap<String, HochgeladenesMedium>()

    /** Legt eine Sendung an, startet den Versand und gibt ihre id zurueck. */
    fun senden(inhalt: BeamInhalt, an: List<BeamEmpfaenger>): String {
        // The id is returned before any upload, so the caller can find the shipment in `sendungen`
        // right away.
        val id = UUID.randomUUID().toString()
        // The preview path is always the photo file, but for a video only a file with a jpg
        // extension in any case: "clip.JPG" gives its path, "clip.mp4" gives null.
        val kartenDatei = when (inhalt) {
            is BeamInhalt.Foto -> inhalt.datei
            is BeamInhalt.Video -> inhalt.datei.takeIf {
                it.extension.equals("jpg", ignoreCase = true)
            }
            else -> null
        }
        val sendung = Sendung(
            id = id,
            empfaenger = an,
            istVideo = inhalt is BeamInhalt.Video,
            phase = SendungsPhase.HOCHLADEN,
            vorschauPfad = kartenDatei?.absolutePath
        )
        // When beginn refuses, the shipment is shown as failed and `ausfuehren` never runs, so
        // `ende` is not called for it.
        if (!LaufendeUebertragungen.beginn()) {
            // Kontowechsel laeuft: Sendung gleich als Fehler anzeigen
            _sendungen.update {
                it + sendung.copy(
                    phase = SendungsPhase.FEHLER,
                    fehler = AppTexte.s(R.string.konten_wechsel_laeuft)
                )
            }
            return id
        }
        // Upload und Rendern laufen im eigenen Scope weiter
        _sendungen.update { it + sendung }
        // Thanks to the SupervisorJob, a failing shipment does not cancel the others, and
        // cancelling the caller does not stop this one.
        scope.launch { ausfuehren(id, inhalt, an) }
        return id
    }

    private suspend fun ausfuehren(id: String, inhalt: BeamInhalt, an: List<BeamEmpfaenger>) {
        // Geparkte Sendungen beenden die Uebertragung erst bei der Entscheidung
        var geparkt = false
        try {
            val empfaengerIds = an.map { it.id }
            when (inhalt) {
                is BeamInhalt.Foto -> {
            // getOrThrow turns a failed upload into an exception, which the catch below shows as
            // phase FEHLER.
            val hochgeladen = repo.hochladen(
                inhalt.datei,
                "image/jpeg",
                kiArt = inhalt.kiArt
            ).getOrThrow()
            setze(id) { s -> s.copy(phase = SendungsPhase.SENDEN) }
            zustellen(
                empfaengerIds, inhalt.text,
                listOf(repo.anhangJson(hochgeladen, KiHerkunft.metadaten(inhalt.kiArt))),
                inhalt.projekt
            )
            // The local photo is deleted only after delivery succeeds.
            runCatching { inhalt.datei.delete() } // lokale Kopie entfernen
            }
                is BeamInhalt.Video -> {
            val projekt = inhalt.projekt
            val roh = repo.hochladen(
                inhalt.datei,
                VideoExport.mime(inhalt.datei),
                kiArt = inhalt.kiArt
            ).getOrThrow()
            // The raw asset is kept by id, so `originalSenden` can send it later without uploading
            // again.
            rohAssets[id] = roh

            if (!projekt.hatBearbeitung) {
                // Ohne Bearbeitung: Rohvideo direkt senden
                setze(id) { it.copy(phase = SendungsPhase.SENDEN) }
                zustellen(
                    empfaengerIds, inhalt.text,
                    listOf(repo.anhangJson(roh, KiHerkunft.metadaten(inhalt.kiArt))),
                    projekt
            )
            } else {
                // Stimmen als eigene Assets hochladen
                val mitStimmen = VideoExport.stimmenHochladen(repo, projekt)
                // Ausschnitt-Bilder ebenso; schlaegt der Upload fehl, scheitert die Sendung
                val bereit = mitStimmen.copy(ebenen = mitStimmen.ebenen.map { e ->
                    if (e !is Ebene.Ausschnitt || e.assetId != null || e.lokalerPfad == null) e
                    else e.copy(assetId = repo.hochladen(File(e.lokalerPfad), "image/png", "ausschnitt.png")
                        .getOrThrow().assetId)
                }).copy(medium = mitStimmen.medium.copy(assetId = roh.assetId))
                // At this point only cutout layers that had a local path and no asset id have been
                // uploaded, and the medium points at the uploaded raw video, so the render job
                // uses server assets only.
                setze(id) { it.copy(phase = SendungsPhase.RENDERN) }

                val auftrag = repo.rendern(bereit)
                // With voices, a missing render function is fatal: error throws an
                // IllegalStateException whose message "voiceover_render_fehlt" becomes the shown
                // error text in the catch.
                if (auftrag.exceptionOrNull() is FunktionNichtVerfuegbar && bereit.hatStimmen) {
                    // Stimmen lassen sich nur gerendert senden
                    error("voiceover_render_fehlt")
                }
                // Without voices, the decision is parked. The local file and voice files stay,
                // because the catch and cleanup code below are skipped.
                if (auftrag.exceptionOrNull() is FunktionNichtVerfuegbar) {
                    // Rendern nicht verfuegbar: Entscheidung parken statt das Original zu senden
                    wartend[id] = inhalt to roh.url
                    setze(id) {
                        it.copy(phase = SendungsPhase.WARTET_AUF_ENTSCHEIDUNG)
                    }
                    // This flag makes the finally block skip `ende`, and it still runs after the
                    // return, so the transfer stays open for `originalSenden` or `verwerfen`.
                    geparkt = true
                    return
                }
                // Each progress percentage from the render wait is written into the shipment's
                // `fortschritt`.
                val status = repo.warteAufRender(auftrag.getOrThrow()) { prozent ->
                    setze(id) { it.copy(fortschritt = prozent) }
                }.getOrThrow()
                setze(id) {
                    it.copy(phase = SendungsPhase.SENDEN)
                }
                // The rendered asset is sent with `bereit`, the project whose layers now carry
                // asset ids, not the local `projekt`.
                zustellen(
                    empfaengerIds, inhalt.text,
                    listOf(
                        repo.anhangJson(
                            HochgeladenesMedium(
                                status.assetId,
                                status.url!!,
                                "video",
                                null
                            ),
                            KiHerkunft.metadaten(inhalt.kiArt)
                        )
                    ),
                    bereit
                )
            }
            // Erfolg: lokale Dateien entfernen
                runCatching { inhalt.datei.delete() }
                inhalt.projekt.stimmenDateienLoeschen()
                }
            }
            // Both photos and successfully delivered videos reach FERTIG here.
            setze(id) { it.copy(phase = SendungsPhase.FERTIG) }
            entfernenSpaeter(id)
        } catch (t: Throwable) {
            // Fehlschlag: lokale Dateien entfernen, sofern die Sendung nicht geparkt ist
            if (inhalt is BeamInhalt.Video && !wartend.containsKey(id)) {
                // Cleanup runs only for videos that are not parked. A parked id keeps its files
                // and raw asset for the later decision.
                inhalt.projekt.stimmenDateienLoeschen()
                runCatching { inhalt.datei.delete() }
                rohAssets.remove(id)
            }
            setze(id) {
                // For a partial delivery, the failed recipients are listed. With recipients 1, 2
                // and 3 and fehlgeschlagen {2}, `nichtZugestellt` holds only recipient 2.
                if (t is TeilweiseZugestellt) {
                    it.copy(
                        phase = SendungsPhase.FEHLER,
                        fehler = "teilweise",
                        nichtZugestellt = it.empfaenger.filter { e -> e.id in t.fehlgeschlagen }
                    )
                } else {
                    // Sperre → „blocked“
                    it.copy(
                        phase = SendungsPhase.FEHLER, fehler = if (KameraRepository.istBlockiertFehler(t)) {
                            "blocked"
                        } else {
                            // Other errors show "blocked" when the repository classifies them as
                            // blocked, otherwise their message, which may be null.
                            t.message
                        }
                    )
                }
            }
        } finally {
            // Every run that is not parked ends its transfer exactly once, whether it succeeded or
            // failed.
            if (!geparkt) LaufendeUebertragungen.ende()
        }
    }

    /**
     * Sendet nach der Entscheidung das unbearbeitete Original an alle Empfaenger.
     */
    fun originalSenden(id: String) {
        // Removing the entry first makes a second call, or a call after `verwerfen`, return at
        // once. The stored URL is ignored in favour of the `rohAssets` entry.
        val (inhalt, _) = wartend.remove(id) ?: return
        // Only video content is ever parked in `wartend`.
        inhalt as BeamInhalt.Video
        // If the raw asset or the shipment is gone, the transfer held open by parking is still
        // ended.
        val roh = rohAssets[id] ?: run {
            LaufendeUebertragungen.ende()
            return
        }
        val sendung = _sendungen.value.firstOrNull { it.id == id } ?: run {
             LaufendeUebertragungen.ende()
             return
        }
        setze(id) { it.copy(phase = SendungsPhase.SENDEN) }
        scope.launch {
            try {
            // runCatching absorbs the exception that `zustellen` rethrows, and the finally ends
            // the parked transfer in every case.
            runCatching {
                zustellen(
                    sendung.empfaenger.map { it.id }, inhalt.text,
                    listOf(repo.anhangJson(roh, KiHerkunft.metadaten(inhalt.kiArt))), inhalt.projekt
                )
            }.onSuccess {
                setze(id) { it.copy(phase = SendungsPhase.FERTIG) }
                entfernenSpaeter(id)
                runCatching { inhalt.datei.delete() }
            }.onFailure { t ->
                setze(id) {
                    it.copy(
                        phase = SendungsPhase.FEHLER,
                        fehler = if (t is TeilweiseZugestellt) "teilweise" else t.message,
                        nichtZugestellt = if (t is TeilweiseZugestellt) {
                            it.empfaenger.filter { e -> e.id in t.fehlgeschlagen }
                        } else {
                            // For failures other than partial delivery, `nichtZugestellt` is reset
                            // to empty.
                            emptyList()
                        }
                    )
                }
            }
            } finally {
            LaufendeUebertragungen.ende()
            }
        }
    }

    /** Verwirft eine Sendung samt geparkter Rohdatei. */
    fun verwerfen(id: String) {
        // The transfer is ended only if the id was still parked, since only parking keeps it open.
        wartend.remove(id)?.let { (inhalt, _) ->
            inhalt as BeamInhalt.Video
            runCatching { inhalt.datei.delete() } // Rohdatei mit dem Entwurf getilgt
            LaufendeUebertragungen.ende()
        }
        // The raw asset entry and the shipment are removed whatever their phase.
        rohAssets.remove(id)
        _sendungen.update { liste -> liste.filterNot { it.id == id } }
    }

    /** Zustellen an alle Empfaenger; zugestellte Nachrichten gehen an [zugestellt]. */
    private suspend fun zustellen(
        an: List<Int>,
        text: String,
        anhaenge: List<JsonObject>,
        projekt: EditorProjekt
    ) {
        // The repository returns one pair per recipient. Pairs with a null message are not
        // reported.
        repo.sendenAnMehrere(an, text, anhaenge, projekt)
            .onSuccess { neu ->
                neu.forEach { (nutzerId, nachricht) ->
                    if (nachricht != null) _zugestellt.tryEmit(nutzerId to nachricht)
                }
            }
            .onFailure { t ->
                if (t is TeilweiseZugestellt) {
                    // Teilerfolg: bereits zugestellte Nachrichten trotzdem melden
                    t.zugestellt.forEach { (nutzerId, nachricht) ->
                        if (nachricht != null) {
                            _zugestellt.tryEmit(nutzerId to nachricht)
                        }
                    }
                }
                // The rethrow lets the caller mark the shipment as failed, after the partial
                // deliveries have already been reported.
                throw t
            }
    }

    /**
     * Only the entry with a matching id is replaced; an unknown id leaves the list unchanged.
     * `update` may run the lambda more than once under contention, so `aendern` should have no
     * side effects.
     */
    private fun setze(id: String, aendern: (Sendung) -> Sendung) {
        _sendungen.update { liste -> liste.map { if (it.id == id) aendern(it) else it } }
    }

    private fun entfernenSpaeter(id: String): Job =
        scope.launch {
            // After 1.5 seconds the entry is removed, but only if it is still FERTIG, so a
            // shipment changed in the meantime stays visible.
            delay(1500)
            _sendungen.update { liste -> liste.filterNot { it.id == id && it.phase == SendungsPhase.FERTIG } }
        }
}
