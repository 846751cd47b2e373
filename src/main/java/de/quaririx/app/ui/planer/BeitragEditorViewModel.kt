/*
 * Holds the editing state of one planned post and turns user edits into saves, uploads and
 * scheduling calls on PlanerRepository. All UI state lives in one immutable BeitragEditorUi inside
 * _s; saved-field setters copy it and record the changed part in geaendert, which speichernIntern
 * drains to build either a create or a partial update. Uploads run in viewModelScope, serialise on
 * uploadSperre and report progress per row, found by schluessel. planen saves first, then
 * schedules, and maps known server error codes to dialogs; messages and navigation leave through
 * the ereignisse channel.
 */
package de.quaririx.app.ui.planer

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.BuildConfig
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.BeitragPayload
import de.quaririx.app.data.planer.PayloadMedium
import de.quaririx.app.data.planer.PlanerFehler
import de.quaririx.app.data.planer.PlanerJsonSchreiben
import de.quaririx.app.data.planer.PlanerRepository
import de.quaririx.app.data.planer.ProfilInhalt
import de.quaririx.app.data.planer.Untertitel
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.editor.EditorProjektJson
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.editor.WaveEditorStarter
import de.quaririx.app.ui.editor.videoMasse
import de.quaririx.app.ui.kamera.EditorStart
import de.quaririx.app.ui.kamera.FertigeDatei
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// ════════════════════════════════════════════════════════════════════════════════════════════
// Geplante Beiträge — Editor eines Beitrags
//
//  Text, Medien (Upload, Ersetzen, Bearbeiten im Editor, Titelbild, Untertitel), FSK, Termin,
//  Lebensdauer und Kampagne. Änderungen werden als Entwurf gespeichert; „Bestätigen" plant den
//  Beitrag. Meldungen und Navigation gehen als [EditorEreignis] an den Screen.
// ════════════════════════════════════════════════════════════════════════════════════════════

@HiltViewModel
class BeitragEditorViewModel @Inject constructor(
    @ApplicationContext internal val ctx: Context,
    internal val repo: PlanerRepository,
) : ViewModel() {

    /**
     * MutableStateFlow.update retries the copy on contention, so coroutines that change different
     * fields at the same time do not lose each other's changes.
     */
    internal val _s = MutableStateFlow(BeitragEditorUi())
    val state: StateFlow<BeitragEditorUi> = _s.asStateFlow()

    /**
     * BUFFERED lets trySend from non-suspending callers succeed while the screen is not
     * collecting; receiveAsFlow hands each event to one collector only, so an event is consumed
     * once.
     */
    private val _ereignisse = Channel<EditorEreignis>(Channel.BUFFERED)
    val ereignisse: Flow<EditorEreignis> = _ereignisse.receiveAsFlow()

    /** Uploads laufen nacheinander. */
    internal val uploadSperre = Mutex()

    /** Geänderte Teile seit dem letzten Laden oder Speichern. */
    internal val geaendert = mutableSetOf<Feld>()

    /** Adresse des Servers. */
    internal val backendUrl: Flow<String> = flowOf(BuildConfig.CORE_BASE_URL)

    /**
     * Holds the pending save; planeSpeichern cancels it before starting a new one, so at most one
     * delayed save waits at a time.
     */
    private var speichernJob: Job? = null

    init {
        // StartKampagnenAction runs in its own coroutine, independent of the standard lookup
        // launched next, so neither waits for the other.
        viewModelScope.launch { StartKampagnenAction(this@BeitragEditorViewModel).run() }
        viewModelScope.launch {
            // A failing repo.standard call is swallowed, leaving standard at its default.
            runCatching { repo.standard() }.onSuccess { std -> _s.update { it.copy(standard = std) } }
        }
    }

    // --- Meldungen, Zeilen ----------------------------------------------------------------

    internal fun melde(text: String) {
        // trySend does not suspend, so plain callbacks can call this.
        _ereignisse.trySend(EditorEreignis.Meldung(text))
    }

    /** Ändert die Zeile mit [schluessel]; die anderen bleiben. */
    internal fun zeileSetzen(schluessel: String, f: (MediumZeile) -> MediumZeile) {
        // Rows are matched by schluessel rather than index, so a reorder or removal during an
        // upload still hits the right row; with no match the list is unchanged. Unlike
        // medienAendern this does not mark the post unsaved.
        _s.update { s -> s.copy(medien = s.medien.map { if (it.schluessel == schluessel) f(it) else it }) }
    }

    /** Ändert die Medienliste als Ganzes und merkt die Änderung vor. */
    internal fun medienAendern(f: (List<MediumZeile>) -> List<MediumZeile>) {
        _s.update { s -> s.copy(medien = f(s.medien), ungespeichert = true) }
        // Every media change counts as a payload change, so the next partial save resends the
        // whole payload including text and title.
        geaendert.add(Feld.PAYLOAD)
    }

    /**
     * Shared path for saved fields: records the part for the next partial save and sets
     * ungespeichert, which verlassen checks before leaving.
     */
    private fun feld(feld: Feld, f: (BeitragEditorUi) -> BeitragEditorUi) {
        geaendert.add(feld)
        _s.update { f(it).copy(ungespeichert = true) }
    }

    /** Übernimmt einen geladenen Beitrag; [frisch] verwirft vorgemerkte Änderungen. */
    internal fun uebernehmen(b: Beitrag, frisch: Boolean) {
        // A fresh load means the server state wins, so pending marks are dropped and every field
        // below takes the loaded value.
        if (frisch) geaendert.clear()
        // Fields changed while a save was waiting keep the new value, so the next save sends it.
        val offen = geaendert.toSet()
        val zone = PlanerZeit.zone(b.zeitzone)
        // The appointment is shown in the post's own zone; if that zone is UTC+2, an Instant at
        // 16:00 UTC becomes terminZeit 18:00.
        val termin = b.termin?.atZone(zone)
        // For FSK, target, visibility and campaign, a field still marked in offen keeps the local
        // value, otherwise the server value wins, with FSK and visibility falling back to the
        // local one when the server sends null. The appointment comes from the server whenever it
        // has one. ungespeichert stays set only for a non-fresh merge that was already unsaved.
        _s.update { s ->
            s.copy(
                beitrag = b,
                text = if (frisch) b.payload.text else s.text,
                titel = if (frisch) b.payload.titel.orEmpty() else s.titel,
                medien = if (frisch) {
                    // istVideo comes from the post's media info and is false when that info is
                    // missing.
                    b.payload.medien.map { m ->
                        MediumZeile(istVideo = b.medienInfo(m.assetId)?.istVideo == true, medium = m)
                    }
                } else {
                    // On a non-fresh merge the local rows are kept, with their progress, errors
                    // and local previews.
                    s.medien
                },
                fsk = if (Feld.FSK in offen) s.fsk else b.fsk ?: s.fsk,
                ziel = if (Feld.ZIEL in offen) s.ziel else b.ziel,
                communityId = if (Feld.ZIEL in offen) s.communityId else b.communityId,
                sichtbarkeit = if (Feld.SICHTBARKEIT in offen) s.sichtbarkeit else b.sichtbarkeit ?: s.sichtbarkeit,
                terminTag = termin?.toLocalDate() ?: s.terminTag,
                terminZeit = termin?.toLocalTime() ?: s.terminZeit,
                zeitzone = b.zeitzone,
                kampagneId = if (Feld.KAMPAGNE in offen) s.kampagneId else b.kampagneId,
                ungespeichert = !frisch && s.ungespeichert,
            )
        }
    }

    // --- Felder ----------------------------------------------------------------------------

    fun text(t: String) = feld(Feld.PAYLOAD) { it.copy(text = t) }

    /**
     * Title and text share Feld.PAYLOAD, so changing either resends the whole payload.
     */
    fun titel(t: String) = feld(Feld.PAYLOAD) { it.copy(titel = t) }

    /**
     * FSK is needed before any upload; the upload paths below return early while it is null.
     */
    fun fsk(wert: String) = feld(Feld.FSK) { it.copy(fsk = wert) }

    fun ld(wahl: LdWahl) = feld(Feld.LEBENSDAUER) { it.copy(ld = wahl) }

    /**
     * Ziel „profil“ oder „community“. Für eine Community wird die bisher gewählte behalten, sonst
     * die erste angeboten; das Profil trägt keine Community.
     */
    fun ziel(wert: String) = feld(Feld.ZIEL) {
        // Switching to community with no previous choice picks the first offered community, and
        // with an empty list communityId stays null; any other value, profil included, clears it.
        it.copy(
            ziel = wert,
            communityId = if (wert == "community") it.communityId ?: it.communities.firstOrNull()?.id else null,
        )
    }

    /** Die Community des Ziels „community“. */
    fun community(id: Int) = feld(Feld.ZIEL) { it.copy(communityId = id) }

    fun sichtbarkeit(wert: String) = feld(Feld.SICHTBARKEIT) { it.copy(sichtbarkeit = wert) }

    /**
     * sofort and the appointment are sent only by planen, not by the draft save, so they bypass
     * feld and leave ungespeichert and geaendert untouched.
     */
    fun sofort(an: Boolean) = _s.update { it.copy(sofort = an) }

    /**
     * Picking a day while no time is set defaults the time to 18:00; an existing time is kept.
     */
    fun terminTag(tag: LocalDate) = _s.update { it.copy(terminTag = tag, terminZeit = it.terminZeit ?: LocalTime.of(18, 0)) }

    fun terminZeit(zeit: LocalTime) = _s.update { it.copy(terminZeit = zeit) }

    /**
     * rechte stays local: darfHochladen and planen check it, but no save sends it.
     */
    fun rechte(bestaetigt: Boolean) = _s.update { it.copy(rechte = bestaetigt) }

    fun kampagne(id: Long?) = feld(Feld.KAMPAGNE) { it.copy(kampagneId = id) }

    fun kampagneAnlegen(name: String, ende: Instant?) {
        // On success the new campaign is appended and selected through feld, so it is saved like a
        // manual choice; a failure only shows a message.
        viewModelScope.launch {
            runCatching { repo.kampagneAnlegen(name, ende) }
                .onSuccess { k -> feld(Feld.KAMPAGNE) { it.copy(kampagnen = it.kampagnen + k, kampagneId = k.id) } }
                .onFailure { melde(PlanerFehlerText.text(it)) }
        }
    }

    fun dialogZu() = _s.update { it.copy(dialog = null) }

    // --- Medien ----------------------------------------------------------------------------

    /** Hochladen setzt die bestätigten Rechte voraus und ruht, solange ein Stapel läuft. */
    fun darfHochladen(): Boolean {
        val s = _s.value
        // A running batch is checked before the rights, so its message wins when both apply.
        if (s.stapel != null) {
            melde(AppTexte.s(R.string.planer_stapel_laeuft))
            return false
        }
        if (!s.rechte) {
            melde(AppTexte.s(R.string.planer_rechte_fehlt))
            return false
        }
        return true
    }

    /** Aus der Galerie gewählt: ohne FSK erst fragen, mehrere Dateien zu einem neuen Beitrag erst
     *  klären (Karussell oder je Datei ein Beitrag). */
    fun galerieGewaehlt(uris: List<Uri>) {
        // An empty selection changes nothing.
        if (uris.isEmpty()) return
        val s = _s.value
        // Missing FSK asks first even for several files, and fskZuerstGewaehlt re-enters here with
        // the same uris; several files prompt only while the post has no media yet, otherwise they
        // are appended.
        when {
            s.fsk == null -> _s.update { it.copy(dialog = EditorDialog.FskZuerst(uris)) }
            uris.size > 1 && s.medien.isEmpty() -> _s.update {
                // A carousel is offered only when no file's MIME type starts with video.
                it.copy(dialog = EditorDialog.MehrereMedien(uris, karussellMoeglich = uris.none { u -> istVideo(u) }))
            }
            else -> medienHinzufuegen(uris)
        }
    }

    fun fskZuerstGewaehlt(wert: String) {
        // The uris are read before dialogZu clears the dialog; with no FskZuerst dialog open the
        // list is empty and galerieGewaehlt returns at once.
        val uris = (_s.value.dialog as? EditorDialog.FskZuerst)?.uris.orEmpty()
        fsk(wert)
        dialogZu()
        galerieGewaehlt(uris)
    }

    fun mehrereKarussell(uris: List<Uri>) {
        dialogZu()
        medienHinzufuegen(uris)
    }

    /**
     * Does nothing unless the MehrereMedien dialog is open.
     */
    fun mehrereAlsKarussell() {
        (_s.value.dialog as? EditorDialog.MehrereMedien)?.let { mehrereKarussell(it.uris) }
    }

    /** Die erste Datei kommt in diesen Beitrag, jede weitere in einen eigenen. */
    fun mehrereEinzeln(uris: List<Uri>) {
        dialogZu()
        // Without FSK only the dialog closes.
        val fsk = _s.value.fsk ?: return
        medienHinzufuegen(uris.take(1))
        val rest = uris.drop(1)
        if (rest.isNotEmpty()) {
            // The rest go out with a state snapshot taken after the first file was added and the
            // FSK read above.
            viewModelScope.launch { MehrereEinzelnAction(this@BeitragEditorViewModel, rest, _s.value, fsk).run() }
        }
    }

    fun mehrereEinzeln() {
        (_s.value.dialog as? EditorDialog.MehrereMedien)?.let { mehrereEinzeln(it.uris) }
    }

    /**
     * Decided by the content resolver's MIME type; an unknown type counts as not video.
     */
    private fun istVideo(uri: Uri): Boolean =
        ctx.contentResolver.getType(uri)?.startsWith("video") == true

    private fun medienHinzufuegen(uris: List<Uri>) {
        val fsk = _s.value.fsk ?: return
        val neu = uris.map { u ->
            MediumZeile(istVideo = istVideo(u), quelle = UploadQuelle.Inhalt(u), lokaleVorschau = u, fortschritt = 0f)
        }
        medienAendern { it + neu }
        // Rows are in state before the coroutines start, so progress updates find them by
        // schluessel; quelle was set just above, so the non-null assertion holds.
        for (z in neu) viewModelScope.launch { hochladen(z.quelle!!, fsk, z.schluessel) }
    }

    /** Erneuter Versuch für eine Zeile, deren Upload scheiterte. */
    fun hochladen(schluessel: String) {
        // Does nothing if the row is gone, has no local source or FSK is unset.
        val z = _s.value.medien.firstOrNull { it.schluessel == schluessel } ?: return
        val quelle = z.quelle ?: return
        val fsk = _s.value.fsk ?: return
        // Progress resets to 0 and the error clears before the relaunch, so the row shows as
        // uploading at once.
        zeileSetzen(schluessel) { it.copy(fortschritt = 0f, fehler = null) }
        viewModelScope.launch { hochladen(quelle, fsk, schluessel) }
    }

    fun ersetzen(ziel: MediumZeile, uri: Uri) {
        val fsk = _s.value.fsk ?: return
        val quelle = UploadQuelle.Inhalt(uri)
        medienAendern { liste ->
            liste.map {
                if (it.schluessel == ziel.schluessel) {
                    // medium is cleared, and payload skips rows without one, so the old asset
                    // leaves the payload until the new upload completes.
                    it.copy(istVideo = istVideo(uri), quelle = quelle, lokaleVorschau = uri, fortschritt = 0f, fehler = null, medium = null)
                } else it
            }
        }
        viewModelScope.launch { hochladen(quelle, fsk, ziel.schluessel) }
    }

    fun entfernen(z: MediumZeile) = medienAendern { l -> l.filterNot { it.schluessel == z.schluessel } }

    /**
     * Out-of-range indices leave the list unchanged; [a,b,c] with von 0 and nach 2 removes a to
     * give [b,c], then inserts at 2 to give [b,c,a].
     */
    fun verschieben(von: Int, nach: Int) = medienAendern { l ->
        if (von !in l.indices || nach !in l.indices) l
        else l.toMutableList().apply { add(nach, removeAt(von)) }
    }

    /** Alternativtext eines hochgeladenen Mediums. */
    fun alt(z: MediumZeile, text: String) = medienAendern { l ->
        l.map { if (it.schluessel == z.schluessel && it.medium != null) it.copy(medium = it.medium.copy(altText = text.ifBlank { null })) else it }
    }

    /** Zurück zum Original: die Bearbeitung fällt weg. */
    fun aufOriginal(z: MediumZeile) = medienAendern { l ->
        l.map {
            val m = it.medium
            // Only rows with an original revert: the original becomes the asset again, and edit
            // data, project and original reference are dropped.
            if (it.schluessel == z.schluessel && m?.originalAssetId != null) {
                it.copy(medium = m.copy(assetId = m.originalAssetId, originalAssetId = null, bearbeitung = null, editorProjekt = null))
            } else it
        }
    }

    /**
     * Rows without an uploaded medium are skipped, so subtitles attach only after the upload
     * finishes.
     */
    fun untertitel(zeile: MediumZeile, liste: List<Untertitel>) = medienAendern { l ->
        l.map { if (it.schluessel == zeile.schluessel && it.medium != null) it.copy(medium = it.medium.copy(untertitel = liste)) else it }
    }

    fun titelbild(zeile: MediumZeile, bild: Bitmap, ms: Long) {
        // Without FSK the cover image request is dropped.
        val fsk = _s.value.fsk ?: return
        viewModelScope.launch { titelbild(bild, fsk, zeile, ms) }
    }

    /** Die Videodatei einer Zeile: lokal, aus der Uri kopiert oder vom Server geladen. */
    suspend fun videoDatei(zeile: MediumZeile): File? {
        // Image rows return null without a message.
        if (!zeile.istVideo) return null
        // Any failure, IO errors during the copy included, becomes a message and a null result.
        return runCatching {
            when (val q = zeile.quelle) {
                is UploadQuelle.Datei -> q.datei
                is UploadQuelle.Inhalt -> withContext(Dispatchers.IO) {
                    // The name combines row key and the URI's hash in hex, so a new source in the
                    // same row gets a new file while a repeat call reuses the copy.
                    val ziel = File(File(ctx.cacheDir, "planer").apply { mkdirs() }, "video_${zeile.schluessel}_${Integer.toHexString(q.uri.toString().hashCode())}.mp4")
                    if (!ziel.exists()) {
                        // The copy goes to a .teil file and is renamed afterwards, so an
                        // interrupted copy is not left under the name the exists check accepts.
                        val teil = File(ziel.parentFile, ziel.name + ".teil")
                        ctx.contentResolver.openInputStream(q.uri)?.use { ein ->
                            teil.outputStream().use { ein.copyTo(it) }
                            teil.renameTo(ziel)
                        }
                    }
                    ziel
                }
                null -> {
                    // Without a local source the video is downloaded from the post's media URL; a
                    // row without medium or an unknown URL gives null.
                    val m = zeile.medium ?: return null
                    val url = _s.value.beitrag?.medienInfo(m.assetId)?.url ?: return null
                    repo.herunterladen(url, "mp4")
                }
            }
        }.onFailure { melde(PlanerFehlerText.text(it)) }.getOrNull()
    }

    /**
     * Cover frames come from the same video file.
     */
    suspend fun titelbildDatei(z: MediumZeile): File? = videoDatei(z)

    /** Die Länge des Videos (ms) als Rahmen für die Untertitel. */
    suspend fun untertitelZeitpunkt(z: MediumZeile): Long? {
        val datei = videoDatei(z) ?: return null
        // The third value of videoMasse is taken as the length; zero or less counts as unknown and
        // gives null.
        return withContext(Dispatchers.IO) { videoMasse(datei).third.takeIf { it > 0 } }
    }

    // --- Bearbeiten im Editor ----------------------------------------------------------------

    /** Start des Editors für eine Zeile, mit dem gespeicherten Projekt als Vorlage. */
    suspend fun editorStart(zeile: MediumZeile): EditorStart? {
        // A stored project that fails to parse is ignored, so the editor starts without a template
        // instead of failing.
        val vorlage = zeile.medium?.editorProjekt?.let { runCatching { EditorProjektJson.lesen(it) }.getOrNull() }
        val kiArt = zeile.medium?.kiArt
        if (zeile.istVideo) {
            val datei = videoDatei(zeile) ?: return null
            // For an already edited video the original's id is passed rather than the edited
            // result's.
            return EditorStart.Video(datei, vorlage, zeile.medium?.originalAssetId ?: zeile.medium?.assetId, kiArt)
        }
        // Images open from the local URI or file when present; otherwise the original, or else
        // current, asset is downloaded as jpg, and a missing link or failed download gives null.
        val uri = when (val q = zeile.quelle) {
            is UploadQuelle.Inhalt -> q.uri
            is UploadQuelle.Datei -> Uri.fromFile(q.datei)
            null -> {
                val m = zeile.medium ?: return null
                val url = _s.value.beitrag?.medienInfo(m.originalAssetId ?: m.assetId)?.url ?: return null
                Uri.fromFile(runCatching { repo.herunterladen(url, "jpg") }.getOrNull() ?: return null)
            }
        }
        return EditorStart.Bild(uri, vorlage, kiArt)
    }

    suspend fun imEditorBearbeiten(z: MediumZeile, starter: WaveEditorStarter) = bearbeitungStarten(this, z, starter)

    /** Die bearbeitete Datei ersetzt das Medium; das bisherige bleibt als Original erhalten. */
    fun bearbeitet(zeile: MediumZeile, datei: File) {
        val fsk = _s.value.fsk ?: return
        val quelle = UploadQuelle.Datei(datei, if (zeile.istVideo) "video/mp4" else "image/jpeg")
        // An existing original stays, else the current asset becomes the original, so repeated
        // edits keep pointing at the first upload.
        val original = zeile.medium?.let { it.originalAssetId ?: it.assetId }
        zeileSetzen(zeile.schluessel) {
            it.copy(quelle = quelle, lokaleVorschau = Uri.fromFile(datei), fortschritt = 0f, fehler = null)
        }
        viewModelScope.launch {
            runCatching {
                // Waits for any upload holding uploadSperre; progress callbacks touch only this
                // row.
                uploadSperre.withLock {
                    repo.hochladen(quelle, fsk) { f -> zeileSetzen(zeile.schluessel) { it.copy(fortschritt = f) } }
                }
            }.onSuccess { id ->
                medienAendern { l ->
                    l.map {
                        if (it.schluessel == zeile.schluessel) {
                            // A row without medium gets a fresh PayloadMedium for the new id.
                            it.copy(fortschritt = null, medium = (it.medium ?: PayloadMedium(id)).copy(assetId = id, originalAssetId = original))
                        } else it
                    }
                }
                // Saves without delay, so the new asset id reaches the server without a further
                // edit.
                planeSpeichern(true)
            }.onFailure { e -> zeileSetzen(zeile.schluessel) { it.copy(fortschritt = null, fehler = PlanerFehlerText.text(e)) } }
        }
    }

    /** Nach dem Upload des neuen Originals: das bearbeitete Ergebnis hochladen und beides am
     *  Medium vermerken (Bearbeitung, Editor-Projekt, KI-Art). */
    internal suspend fun bearbeitetMit(
        zeile: MediumZeile,
        medium: PayloadMedium,
        datei: FertigeDatei,
        originalId: String,
        originalUrl: String?,
    ) {
        val fsk = _s.value.fsk ?: return
        val quelle = UploadQuelle.Datei(datei.datei, if (datei.istVideo) "video/mp4" else "image/jpeg")
        runCatching {
            uploadSperre.withLock {
                // The progress fills the upper half of the bar: f 0 gives 0.5, f 0.5 gives 0.75, f
                // 1 gives 1.0.
                repo.hochladen(quelle, fsk, datei.kiArt) { f ->
                    // Zweite Hälfte der Anzeige: das bearbeitete Ergebnis.
                    zeileSetzen(zeile.schluessel) { it.copy(fortschritt = 0.5f + f * 0.5f) }
                }
            }
        }.onSuccess { id ->
            medienAendern { l ->
                l.map {
                    if (it.schluessel == zeile.schluessel) {
                        // offeneBearbeitung is cleared, ending the pending state set by
                        // bearbeitungVormerken; kiArt from the file wins, else the medium's old
                        // value stays.
                        it.copy(
                            fortschritt = null,
                            offeneBearbeitung = null,
                            medium = medium.copy(
                                assetId = id,
                                originalAssetId = originalId,
                                bearbeitung = datei.projekt.grund?.alsBearbeitungJson(),
                                editorProjekt = datei.rohProjekt.alsJson(),
                                kiArt = datei.kiArt ?: medium.kiArt,
                            ),
                        )
                    } else it
                }
            }
            planeSpeichern(true)
        }.onFailure { e -> zeileSetzen(zeile.schluessel) { it.copy(fortschritt = null, fehler = PlanerFehlerText.text(e)) } }
    }

    // --- Quellen: Profil und Entwürfe ---------------------------------------------------------

    fun profilInhalteAuf() {
        // An empty list rather than null opens the list at once while it loads; profilInhalteZu
        // sets it back to null.
        _s.update { it.copy(profilInhalte = emptyList()) }
        profilInhalteLaden()
    }

    fun profilInhalteLaden() {
        viewModelScope.launch {
            // arbeitet names the running load; it is reset after success and failure alike, since
            // runCatching catches the error.
            _s.update { it.copy(arbeitet = "profil") }
            runCatching { repo.profilInhalte() }
                .onSuccess { l -> _s.update { it.copy(profilInhalte = l) } }
                .onFailure { melde(PlanerFehlerText.text(it)) }
            _s.update { it.copy(arbeitet = null) }
        }
    }

    fun profilInhalteZu() = _s.update { it.copy(profilInhalte = null) }

    fun profilInhaltGewaehlt(p: ProfilInhalt) = ausProfil(p)

    /** Legt aus einem Profil-Inhalt einen Beitrag an und öffnet ihn. */
    fun ausProfil(profil: ProfilInhalt) {
        // The list closes before the request, so a failure shows only a message.
        profilInhalteZu()
        viewModelScope.launch {
            // On success send suspends while the buffer is full instead of dropping the Oeffnen
            // event.
            runCatching { repo.ausProfil(profil.typ, profil.id) }
                .onSuccess { _ereignisse.send(EditorEreignis.Oeffnen(it.id)) }
                .onFailure { melde(PlanerFehlerText.text(it)) }
        }
    }

    fun entwuerfeAuf() {
        _s.update { it.copy(entwuerfe = emptyList()) }
        entwuerfeLaden()
    }

    /** Entwürfe aus der Ablage, ohne den gerade offenen Beitrag. */
    fun entwuerfeLaden() {
        viewModelScope.launch {
            _s.update { it.copy(arbeitet = "entwuerfe") }
            runCatching { repo.kalender(LocalDate.now(_s.value.zone), 1, _s.value.zone) }
                .onSuccess { k ->
                    val eigene = _s.value.beitrag?.id
                    // The open post is left out by id; a post not yet created has id null here, so
                    // no entry is removed for it.
                    _s.update { it.copy(entwuerfe = k.ablage.filter { b -> b.istEntwurfArtig && b.id != eigene }) }
                }
                .onFailure { melde(PlanerFehlerText.text(it)) }
            _s.update { it.copy(arbeitet = null) }
        }
    }

    fun entwuerfeZu() = _s.update { it.copy(entwuerfe = null) }

    fun entwurfGewaehlt(b: Beitrag) = entwurfOeffnen(b)

    fun entwurfOeffnen(beitrag: Beitrag) {
        entwuerfeZu()
        _ereignisse.trySend(EditorEreignis.Oeffnen(beitrag.id))
    }

    // --- Speichern, Planen, Löschen ------------------------------------------------------------

    /** Speichert nach kurzer Pause (oder [sofort]); ein neuer Aufruf ersetzt den alten. */
    internal fun planeSpeichern(sofort: Boolean) {
        // Cancelling the previous job restarts the 1500 ms pause, so a burst of delayed calls
        // gives one save 1500 ms after the last.
        speichernJob?.cancel()
        speichernJob = viewModelScope.launch {
            if (!sofort) delay(1500)
            // speichernIntern puts the taken fields back into geaendert on failure, so the next
            // save retries them.
            runCatching { speichernIntern() }.onFailure { melde(PlanerFehlerText.text(it)) }
        }
    }

    fun speichern() = planeSpeichern(true)

    /**
     * Rows without medium, still uploading or failed, are left out; a blank title becomes null and
     * zusatz is carried over from the loaded post.
     */
    private fun payload(s: BeitragEditorUi) = BeitragPayload(
        text = s.text,
        titel = s.titel.ifBlank { null },
        medien = s.medien.mapNotNull { it.medium },
        zusatz = s.beitrag?.payload?.zusatz,
    )

    /** Legt den Beitrag an oder schreibt die geänderten Teile. */
    private suspend fun speichernIntern() {
        val s = _s.value
        // The set is taken and cleared before the network call, so edits made while saving land in
        // a fresh set that uebernehmen keeps.
        val felder = geaendert.toSet()
        geaendert.clear()
        _s.update { it.copy(speichert = true) }
        try {
            val b = s.beitrag
            // A post not yet created is sent with every field, whatever geaendert held; the server
            // copy is then merged with frisch false.
            if (b == null) {
                val neu = repo.erstellen(
                    payload(s),
                    ziel = s.ziel,
                    communityId = s.communityId,
                    fsk = s.fsk,
                    sichtbarkeit = s.sichtbarkeit,
                    zeitzone = s.zeitzone,
                    lebensdauer = s.ld.json(),
                    kampagneId = s.kampagneId,
                )
                uebernehmen(neu, frisch = false)
            } else if (felder.isNotEmpty()) {
                // Only marked fields go into the change object; after editing only FSK the body
                // holds just fsk.
                val o = com.google.gson.JsonObject()
                if (Feld.PAYLOAD in felder) {
                    o.add("payload", PlanerJsonSchreiben.payload(payload(s)))
                }
                if (Feld.FSK in felder) s.fsk?.let { o.addProperty("fsk", it) }
                if (Feld.ZIEL in felder) o.addProperty("ziel", s.ziel)
                // Target and community go together; a null community is left out rather than sent.
                if (Feld.ZIEL in felder) s.communityId?.let { o.addProperty("community_id", it) }
                if (Feld.SICHTBARKEIT in felder) o.addProperty("sichtbarkeit", s.sichtbarkeit)
                if (Feld.LEBENSDAUER in felder) o.add("lebensdauer", s.ld.json())
                // kampagne_id is sent even when null, which addProperty writes as JSON null.
                if (Feld.KAMPAGNE in felder) o.addProperty("kampagne_id", s.kampagneId)
                // The post's version goes with the change, and the reply is merged without
                // discarding edits made during the call.
                uebernehmen(repo.aendern(b.id, b.version, o), frisch = false)
            }
            // ungespeichert turns false only if no new edits arrived during the save.
            _s.update { it.copy(ungespeichert = geaendert.isNotEmpty(), gespeichert = true) }
        } catch (e: Throwable) {
            // The taken fields go back so a later save sends them; the exception still reaches the
            // caller.
            geaendert.addAll(felder)
            throw e
        } finally {
            // Runs on success, failure and cancellation, so speichert does not stay set.
            _s.update { it.copy(speichert = false) }
        }
    }

    fun bestaetigen() = planen()

    /** Plant den Beitrag (zum Termin, zu [lokal] oder sofort). */
    fun planen(lokal: LocalDateTime? = null) {
        viewModelScope.launch {
            // This snapshot supplies appointment, FSK and options to the schedule call, even if
            // state changes while saving.
            val s = _s.value
            // Checked in order, stopping at the first: upload running, a failed upload not
            // completed, media without confirmed rights, no appointment when not immediate; lokal
            // wins over the stored appointment.
            when {
                s.uploadLaeuft -> return@launch melde(AppTexte.s(R.string.planer_upload_laeuft_noch))
                s.medien.any { it.fehler != null && !it.hochgeladen } -> return@launch melde(AppTexte.s(R.string.planer_upload_fehler_offen))
                s.medien.isNotEmpty() && !s.rechte -> return@launch melde(AppTexte.s(R.string.planer_rechte_fehlt))
                !s.sofort && (lokal ?: s.termin) == null -> return@launch melde(AppTexte.s(R.string.planer_termin_fehlt))
            }
            _s.update { it.copy(planen = true, dialog = null) }
            try {
                // Saving first creates the post or pushes pending edits before scheduling; if no
                // post exists afterwards, nothing is scheduled.
                speichernIntern()
                val b = _s.value.beitrag ?: return@launch
                val r = repo.planen(
                    b,
                    if (s.sofort) null else lokal ?: s.termin,
                    s.zeitzone,
                    s.sofort,
                    s.fsk,
                    s.ld.json(),
                    s.sichtbarkeit,
                    s.kampagneId,
                    mitKampagne = true,
                )
                // frisch true: the scheduled server copy replaces all local fields.
                uebernehmen(r.beitrag, frisch = true)
                melde(r.hinweis ?: AppTexte.s(R.string.planer_termin_geplant))
                _ereignisse.send(EditorEreignis.Geplant)
            } catch (e: PlanerFehler) {
                // Known codes open a dialog instead of a message; termin_belegt carries the next
                // free slot used by terminUebernehmen.
                when (e.code) {
                    "termin_belegt" -> _s.update { it.copy(dialog = EditorDialog.TerminBelegt(e.naechsterFreier)) }
                    "ende_vor_veroeffentlichung" -> _s.update { it.copy(dialog = EditorDialog.EndeVorVeroeffentlichung(kampagne = false)) }
                    "kampagne_vor_veroeffentlichung" -> _s.update { it.copy(dialog = EditorDialog.EndeVorVeroeffentlichung(kampagne = true)) }
                    else -> melde(PlanerFehlerText.text(e))
                }
            } catch (e: Exception) {
                // Other exceptions, a failure inside speichernIntern included, become a message.
                melde(PlanerFehlerText.text(e))
            } finally {
                // Also runs after the early return when no post exists, so planen is reset in
                // every case.
                _s.update { it.copy(planen = false) }
            }
        }
    }

    /** Den vorgeschlagenen freien Termin übernehmen und damit planen. */
    fun terminUebernehmen(naechster: Instant) {
        // The suggested Instant is converted in the editor's zone, stored and also passed as
        // lokal, so planen does not rely on reading the update back.
        val lokal = naechster.atZone(_s.value.zone).toLocalDateTime()
        _s.update { it.copy(terminTag = lokal.toLocalDate(), terminZeit = lokal.toLocalTime(), sofort = false, dialog = null) }
        planen(lokal)
    }

    fun andereZeitWaehlen(context: Context) {
        dialogZu()
        val s = _s.value
        // The picker starts at the current appointment or now; a chosen time turns sofort off but
        // schedules nothing until planen runs again.
        waehleDatumUndZeit(context, s.termin ?: LocalDateTime.now(s.zone)) { t ->
            _s.update { it.copy(terminTag = t.toLocalDate(), terminZeit = t.toLocalTime(), sofort = false) }
        }
    }

    /** Offene Änderungen eines geplanten Beitrags freigeben. */
    fun freigabeUebernehmen() {
        // Without a loaded post nothing happens.
        val b = _s.value.beitrag ?: return
        viewModelScope.launch {
            runCatching { repo.aktion(b, "freigabe-uebernehmen") }
                .onSuccess { uebernehmen(it, frisch = true) }
                .onFailure { melde(PlanerFehlerText.text(it)) }
        }
    }

    fun loeschen() {
        val b = _s.value.beitrag ?: return
        viewModelScope.launch {
            // On success the message goes first, then the Geloescht event.
            runCatching { repo.loeschen(b) }
                .onSuccess {
                    melde(AppTexte.s(R.string.planer_geloescht))
                    _ereignisse.send(EditorEreignis.Geloescht)
                }
                .onFailure { melde(PlanerFehlerText.text(it)) }
        }
    }

    /** Verlassen: nicht während eines Uploads; offene Änderungen werden vorher gespeichert. */
    fun verlassen(onZurueck: () -> Unit) {
        val s = _s.value
        // A running upload blocks leaving outright, without saving.
        if (s.uploadLaeuft) {
            melde(AppTexte.s(R.string.planer_upload_laeuft_noch))
            return
        }
        // Leaves at once when nothing is unsaved or the post is new and empty, meaning no server
        // post, no media and blank text; a title alone does not count.
        if (!s.ungespeichert || (s.beitrag == null && s.medien.isEmpty() && s.text.isBlank())) {
            onZurueck()
            return
        }
        // The delayed save is replaced by a direct one, and the screen is left only after it ends.
        speichernJob?.cancel()
        viewModelScope.launch {
            // A failed save shows a message and still leaves.
            runCatching { speichernIntern() }.onFailure { melde(AppTexte.s(R.string.planer_nicht_gespeichert_verlassen)) }
            onZurueck()
        }
    }

    /**
     * Helpers that take rows and lists as arguments and return new lists or row copies.
     */
    companion object {
        /** Die Liste ohne [zeile]. */
        internal fun ohneZeile(zeile: MediumZeile, liste: List<MediumZeile>): List<MediumZeile> =
            liste.filterNot { it.schluessel == zeile.schluessel }

        /** Die Liste mit [zeile] am Ende. */
        internal fun mitZeileAmEnde(zeile: MediumZeile, liste: List<MediumZeile>): List<MediumZeile> = liste + zeile

        /** Die fertige Bearbeitung wird an der Zeile vorgemerkt, bis sie hochgeladen ist. */
        internal fun bearbeitungVormerken(datei: FertigeDatei, zeile: MediumZeile): MediumZeile =
            zeile.copy(offeneBearbeitung = datei)

        /** Die fertige Datei wird die neue Quelle der Zeile. */
        internal fun dateiAlsQuelle(datei: FertigeDatei, zeile: MediumZeile): MediumZeile = zeile.copy(
            istVideo = datei.istVideo,
            quelle = UploadQuelle.Datei(datei.datei, if (datei.istVideo) "video/mp4" else "image/jpeg"),
            lokaleVorschau = Uri.fromFile(datei.datei),
            offeneBearbeitung = null,
        )

        /** Die Zeile erhält das hochgeladene Ergebnis samt Original, Bearbeitung und Projekt. */
        internal fun hochgeladenEintragen(
            zeile: MediumZeile,
            medium: PayloadMedium,
            neueId: String,
            originalId: String,
            bearbeitung: com.google.gson.JsonObject,
            projektJson: com.google.gson.JsonObject,
            datei: FertigeDatei,
            liste: List<MediumZeile>,
        ): List<MediumZeile> = liste.map {
            // Only the matching row gets the new medium; progress and pending edit clear, and
            // kiArt comes from the file even when null.
            if (it.schluessel == zeile.schluessel) {
                it.copy(
                    medium = medium.copy(
                        assetId = neueId,
                        originalAssetId = originalId,
                        bearbeitung = bearbeitung,
                        editorProjekt = projektJson,
                        kiArt = datei.kiArt,
                    ),
                    fortschritt = null,
                    offeneBearbeitung = null,
                )
            } else it
        }
    }
}
