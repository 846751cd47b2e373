/*
 * Holds the state of a direct-message chat with one partner. It narrows the beam sender's pending
 * and delivered beams to that partner and tracks per-message reactions, chat settings and the
 * message being replied to. `start` must run with a positive partner id first; until then
 * `partner` is 0, and every action sends that 0 to the repository. Most actions launch in
 * `viewModelScope`, call a repository method returning a `Result`, and often update state
 * optimistically. On failure they roll back and emit a text on `hinweis`.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.data.kamera.BeamSender
import de.quaririx.app.data.kamera.FunktionNichtVerfuegbar
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.data.kamera.Sendung
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.ChatHintergrund
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmLeser
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.domain.repository.DMBlockedException
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.i18n.AppTexte
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** DM-Erweiterungen für den Chat mit einem Partner. */
@HiltViewModel
class DmErweiterungViewModel @Inject constructor(
    private val repo: KameraRepository,
    private val sender: BeamSender,
) : ViewModel() {

    /**
     * 0 means no partner yet; `start` only ever stores positive ids. Because it is a `StateFlow`,
     * `sendungen` re-filters as soon as it changes.
     */
    private val partner = MutableStateFlow(0)
    /**
     * Set together with `partner` in `start` and read only by `partnerEmpfaenger`.
     */
    private var partnerName: String = ""

    /**
     * Passed through from the repository; `init` triggers `ladeKatalog` to fill it.
     */
    val katalog: StateFlow<EditorKatalog> = repo.katalog

    /** Offene Beams an diesen Partner. */
    val sendungen: StateFlow<List<Sendung>> =
        combine(sender.sendungen, partner) { liste, id ->
            liste.filter { s -> s.empfaenger.any { it.id == id } }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Gerade zugestellte Beams an diesen Partner. */
    val zugestellt: Flow<DMMessage> = sender.zugestellt
        .filter { (empfaenger, _) -> empfaenger == partner.value }
        .map { (_, nachricht) -> nachricht }

    /**
     * Message id to its current reactions, overriding the list carried in `DMMessage`. It is fed
     * by repository events and by `reagieren`. A newer entry for the same id replaces the older
     * one.
     */
    private val _reaktionen = MutableStateFlow<Map<Int, List<DmReaktion>>>(emptyMap())
    val reaktionen: StateFlow<Map<Int, List<DmReaktion>>> = _reaktionen.asStateFlow()

    /** Reaktions-API vorhanden? */
    private val _reaktionenAn = MutableStateFlow(true)
    /**
     * Starts true and is switched off only by a `FunktionNichtVerfuegbar` failure in `reagieren`;
     * nothing here turns it back on.
     */
    val reaktionenAn: StateFlow<Boolean> = _reaktionenAn.asStateFlow()

    /**
     * Holds defaults until the load in `start` succeeds or `einstellungenSetzen` replaces them.
     */
    private val _einstellungen = MutableStateFlow(ChatEinstellungen())
    val einstellungen: StateFlow<ChatEinstellungen> = _einstellungen.asStateFlow()

    /**
     * Stays false until the load started by `start` finishes, so it is false if `start` never ran.
     */
    private val _einstellungenDa = MutableStateFlow(false)
    /** Bietet das Backend den Chat-Raum? */
    val einstellungenDa: StateFlow<Boolean> = _einstellungenDa.asStateFlow()

    /** Hinweistexte zum Ausgang von Aktionen. */
    private val _hinweis = MutableSharedFlow<String>(extraBufferCapacity = 8)
    /**
     * The extra buffer lets `tryEmit` succeed without suspending while fewer than 8 texts wait for
     * slow collectors. Since there is no replay, texts emitted with no collector are not kept.
     */
    val hinweis: SharedFlow<String> = _hinweis.asSharedFlow()

    /**
     * Null while no partner is set. For example, `start(42, "ana")` makes this `BeamEmpfaenger(42,
     * "ana")`.
     */
    val partnerEmpfaenger: BeamEmpfaenger?
        get() = partner.value.takeIf { it > 0 }?.let { BeamEmpfaenger(it, partnerName) }

    init {
        // Loads the catalog once per ViewModel, independent of any partner.
        viewModelScope.launch { repo.ladeKatalog() }
        // Reaktionen, die über Ereignisse des Repositorys eintreffen.
        viewModelScope.launch {
            // Each event carries an id and a full list, which replaces that id's entry as a whole.
            repo.reaktionsEreignisse.collect { (id, liste) ->
                _reaktionen.update { it + (id to liste) }
            }
        }
    }

    /** Setzt den Chat-Partner und lädt die Einstellungen des Chats. */
    fun start(partnerId: Int, username: String) {
        // Repeating `start` with the same id returns early. It neither reloads settings nor
        // changes `partnerName`.
        if (partnerId <= 0) return
        if (partner.value == partnerId) return
        // Set before the launch, so the beam filters and later actions switch to the new partner
        // at once.
        partner.value = partnerId
        partnerName = username
        viewModelScope.launch {
            // On success the loaded settings replace the defaults and the chat room counts as
            // available.
            repo.einstellungen(partnerId)
                .onSuccess {
                    _einstellungen.value = it
                    _einstellungenDa.value = true
                }
                .onFailure { fehler ->
                    // Fehlt die Funktion, gibt es keinen Chat-Raum; andere Fehler lassen ihn verfügbar.
                    _einstellungenDa.value = fehler !is FunktionNichtVerfuegbar
                }
        }
    }

    /** Medien des Chats mit dem Partner laden. */
    suspend fun medien(typ: String?, nachrichtId: Int?) =
        repo.medien(partner.value, typ, nachrichtId)

    /** Den Partner oder eine seiner Nachrichten melden. */
    fun melden(grund: String, nachrichtId: Int?) {
        // The id is captured before launching, so the report goes to the partner current at call
        // time.
        val uid = partner.value
        viewModelScope.launch {
            repo.melden(uid, grund, nachrichtId)
                .onSuccess { _hinweis.tryEmit(AppTexte.s(R.string.dm_gemeldet)) }
                .onFailure { _hinweis.tryEmit(AppTexte.s(R.string.dm_melden_fehler)) }
        }
    }

    // ---- Antwort im Faden ----

    private val _antwortAuf = MutableStateFlow<DMMessage?>(null)
    /** Nachricht, auf die gerade geantwortet wird. */
    val antwortAuf: StateFlow<DMMessage?> = _antwortAuf.asStateFlow()

    /** Antwort-Modus an/aus; null nimmt ihn wieder zurück. */
    fun antworten(m: DMMessage?) { _antwortAuf.value = m }

    /** Eine Antwort auf die gewählte Nachricht senden. */
    fun sendeAntwort(text: String, onGesendet: (DMMessage) -> Unit, onFehler: (Throwable) -> Unit) {
        val uid = partner.value
        // Without a reply target this returns silently, and neither callback runs.
        val auf = _antwortAuf.value ?: return
        viewModelScope.launch {
            // The reply target is cleared only on success; after a failure it stays set, so the
            // same reply can be retried.
            repo.senden(uid, text, antwortAuf = auf.id)
                .onSuccess { echt -> _antwortAuf.value = null; onGesendet(echt) }
                .onFailure(onFehler)
        }
    }

    // ---- Chat-Raum: Hintergrund + Einstellungen ----

    /**
     * Ein gewähltes Bild als eigenen Hintergrund setzen: die Uri wird in eine Cache-Datei kopiert
     * und dann wie [eigenerHintergrund] hochgeladen. Ein unlesbares Bild meldet einen Hinweis.
     */
    suspend fun hintergrundBildSetzen(context: Context, uri: Uri) {
        // Copies on the IO dispatcher. Any failure, including failing to create the temp file,
        // ends as a null result.
        val datei = withContext(Dispatchers.IO) {
            runCatching {
                val ziel = File.createTempFile("dm_hintergrund_", ".jpg", context.cacheDir)
                // The inner block deletes the partly written temp file and rethrows, so the outer
                // `runCatching` can turn the error into null.
                runCatching {
                    // `openInputStream` may return null; the `error` call turns that into an
                    // exception, so it takes the same failure path.
                    context.contentResolver.openInputStream(uri)?.use { ein ->
                        ziel.outputStream().use { aus -> ein.copyTo(aus) }
                    } ?: error("unlesbar")
                }.onFailure { ziel.delete() }.getOrThrow()
                ziel
            }.getOrNull()
        }
        if (datei == null) {
            _hinweis.tryEmit(AppTexte.s(R.string.dmchat_image_open_failed))
            return
        }
        // The upload runs in `viewModelScope`, so this function returns before it finishes. The
        // `finally` removes the temp copy after success, failure or cancellation.
        viewModelScope.launch {
            try {
                hintergrundHochladen(datei)
            } finally {
                datei.delete()
            }
        }
    }

    /** Den eigenen Hintergrund hochladen und ihn dem Chat setzen. */
    fun eigenerHintergrund(datei: File) {
        // Unlike `hintergrundBildSetzen`, this never deletes `datei`; the caller keeps ownership
        // of the file.
        viewModelScope.launch { hintergrundHochladen(datei) }
    }

    private suspend fun hintergrundHochladen(datei: File) {
        // A successful upload goes through `einstellungenSetzen`, so the new background gets its
        // optimistic update and rollback too. It builds on whatever settings are current when the
        // upload ends.
        repo.hochladen(datei, "image/jpeg", "hintergrund.jpg")
            .onSuccess { m ->
                einstellungenSetzen(_einstellungen.value.copy(
                    hintergrund = ChatHintergrund("eigen",
                        id = null, assetId = m.assetId, url = m.url)))
            }
            .onFailure {
                _hinweis.tryEmit(AppTexte.s(R.string.ce_speichern_fehler))
            }
    }

    /** Einstellungen sofort übernehmen; scheitert das Speichern, gelten wieder die alten und es gibt einen Hinweis. */
    fun einstellungenSetzen(neu: ChatEinstellungen) {
        val uid = partner.value
        // `alt` is what is shown right now. If two calls overlap, the second one's `alt` is the
        // first one's optimistic value.
        val alt = _einstellungen.value
        _einstellungen.value = neu
        viewModelScope.launch {
            // On success, the settings the server returns replace the optimistic ones.
            repo.einstellungenSetzen(uid, neu)
                .onSuccess { _einstellungen.value = it }
                .onFailure { fehler ->
                    _einstellungen.value = alt
                    _hinweis.tryEmit(
                        if (fehler is FunktionNichtVerfuegbar)
                            AppTexte.s(R.string.ce_nicht_verfuegbar)
                        else
                            AppTexte.s(R.string.ce_speichern_fehler)
                    )
                }
        }
    }

    // ---- Gruppe ----

    /** Gruppe erstellen: der offene Chat-Partner ist immer dabei. */
    fun gruppe(mitglieder: List<BeamEmpfaenger>, name: String, fertig: () -> Unit) {
        viewModelScope.launch {
            // The partner is added and duplicates are removed. For example, members [3, 5] with
            // partner 5 give [3, 5]; with no partner set, 0 is added.
            val alle = (mitglieder.map { it.id } + partner.value).distinct()
            repo.gruppe(alle, name)
                .onSuccess {
                    _hinweis.tryEmit(AppTexte.s(R.string.ce_gruppe_erstellt, name))
                    // `fertig` runs only on success, so on failure the caller's screen stays as it
                    // is.
                    fertig()
                }
                .onFailure { fehler ->
                    _hinweis.tryEmit(
                        if (fehler is FunktionNichtVerfuegbar)
                            AppTexte.s(R.string.ce_gruppe_aus)
                        else
                            AppTexte.s(R.string.ce_gruppe_fehler)
                    )
                }
        }
    }

    // ---- Reaktion togglen ----

    fun reagieren(m: DMMessage, emoji: String) {
        // Ids of 0 or below get no toggle and no server call.
        if (m.id <= 0) return
        // The last known list comes from the override map first and from the message itself
        // otherwise.
        val alt = _reaktionen.value[m.id] ?: m.reaktionen
        // Optimistisch, dann das Echte vom Server (und bei Fehler zurück).
        _reaktionen.update { it + (m.id to DmLeser.umschalten(alt, emoji)) }
        viewModelScope.launch {
            // A null result from the server keeps the optimistic list.
            repo.reaktion(m.id, emoji)
                .onSuccess { echt -> if (echt != null) _reaktionen.update { it + (m.id to echt) } }
                .onFailure { fehler ->
                    _reaktionen.update { it + (m.id to alt) }
                    // Only this error disables reactions for the screen; other failures just roll
                    // back quietly.
                    if (fehler is FunktionNichtVerfuegbar) {
                        _reaktionenAn.value = false
                        _hinweis.tryEmit(AppTexte.s(R.string.dm_reaktion_aus))
                    }
                }
        }
    }

    // ---- Nachricht weiterleiten ----

    /** An die ausgewählten Empfänger weiterleiten. */
    fun weiterleiten(m: DMMessage, an: List<BeamEmpfaenger>) {
        viewModelScope.launch {
            // The count the repository returns goes into the success text.
            repo.weiterleiten(m, an.map { it.id })
                .onSuccess { anzahl ->
                    _hinweis.tryEmit(AppTexte.s(R.string.dm_weitergeleitet_an, anzahl))
                }
                .onFailure { fehler ->
                    _hinweis.tryEmit(
                        if (fehler is DMBlockedException)
                            AppTexte.s(R.string.dmchatvm_blocked_error)
                        else
                            AppTexte.s(R.string.dm_weiterleiten_fehler)
                    )
                }
        }
    }

    /** Das Original doch senden. */
    fun originalSenden(id: String) = sender.originalSenden(id)

    /** Einen Beam verwerfen, der nicht mehr gesendet werden soll. */
    fun verwerfen(id: String) = sender.verwerfen(id)

    /** Den Chat mit dem Partner durchsuchen. */
    suspend fun suche(begriff: String?) = repo.suche(partner.value, begriff.orEmpty())
}
