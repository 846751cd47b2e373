package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.ForumThema
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.NurModeratorenException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel des Forums.
 *
 * Zwei Ebenen mit eigenem Nachladen: die Themenliste des Kanals und — nach einem
 * Öffnen — die Beiträge eines Threads. "Mehr Themen" zieht 50 nach,
 * "Ältere Beiträge" 100.
 */
@HiltViewModel
class ForumViewModel @Inject constructor(
    private val repository: CommunityRepository
) : ViewModel() {

    private val _state = MutableStateFlow(ForumUiState())
    val state: StateFlow<ForumUiState> = _state.asStateFlow()

    /**
     * Zählt die gerade angezeigte Ebene (Themenliste oder einzelnes Thema).
     * Ein Öffnen oder Zurückgehen lässt verspätete Antworten der vorherigen
     * Ebene sonst in die neue hineinfallen.
     */
    private var ansicht = 0

    private var abfrage: Job? = null

    /** Generation der Hintergrundabfrage, damit verspätete Antworten einer alten Abfrage verworfen werden. */
    private var abfrageGen = 0

    // Nur abfragen, solange die Ansicht sichtbar ist.
    private var sichtbar = false

    /**
     * Im Vordergrund alle paar Sekunden nachsehen, ob sich etwas getan hat: neue
     * Themen, ein belebtes Thema, eine frische Antwort.
     */
    private fun starteAbfrage() {
        abfrage?.cancel()
        abfrage = null
        if (!sichtbar) return
        // A new generation on every start means a loop that was cancelled but is still inside a
        // request has its late answer dropped, because its captured gen no longer matches.
        val gen = ++abfrageGen
        // Channel and open thread are captured once, so the loop must be restarted whenever either
        // changes; themaOeffnen and zurueckZurListe do that.
        val kanalId = _state.value.kanalId
        val geoeffnetesThema = _state.value.offenesThema
        abfrage = viewModelScope.launch {
            while (true) {
                if (geoeffnetesThema != null) {
                    // Ein geöffnetes Thema: neue Antworten unten nachreichen.
                    ladeBeitraege(kanalId, geoeffnetesThema.id, gen)
                    delay(3_000L)
                } else {
                    // So viele Themen holen, wie schon bekannt sind (50 bis 100).
                    val menge = _state.value.themen.size.coerceIn(50, 100)
                    repository.getForumThemen(kanalId, offset = 0, limit = menge)
                        .onSuccess { seite ->
                            if (gen != abfrageGen) return@onSuccess
                            _state.update { s ->
                                val vorhanden = seite.themen.mapTo(HashSet()) { it.id }
                                val aeltestes = seite.themen.lastOrNull()
                                val unteran = aeltestes?.lastActivityAt
                                // A full page with no id in common with a non-empty known list
                                // means more than menge threads have become active since. The old
                                // entries would sit below a hole, so they are dropped.
                                val anLueckeOben = seite.themen.size >= menge &&
                                    s.themen.isNotEmpty() &&
                                    s.themen.none { it.id in vorhanden }
                                // Older entries are kept only when the known list is longer than a
                                // full page. They are the ones missing from the page and no more
                                // recently active than its last entry; entries without a timestamp
                                // are always kept.
                                val aeltere = if (anLueckeOben) {
                                    // Keine Überschneidung mit der bekannten Liste: nur die frische Seite übernehmen.
                                    emptyList<ForumThema>()
                                } else if (s.themen.size > menge && seite.themen.size >= menge) {
                                    // Bereits nachgeladene ältere Themen unterhalb der frischen Seite behalten.
                                    s.themen.filter { t ->
                                        t.id !in vorhanden &&
                                            (unteran == null || t.lastActivityAt == null ||
                                                t.lastActivityAt <= unteran)
                                    }
                                } else {
                                    emptyList<ForumThema>()
                                }
                                s.copy(
                                    themen = seite.themen + aeltere,
                                    themenHatMehr = if (aeltere.isNotEmpty()) {
                                        s.themenHatMehr
                                    } else {
                                        seite.hatMehr
                                    },
                                    ladeThemen = false,
                                )
                            }
                        }
                        .onFailure {
                            // On failure only the spinner goes; the list already shown stays as it
                            // is.
                            if (gen == abfrageGen) _state.update { it.copy(ladeThemen = false) }
                        }
                    delay(6_000L)
                }
            }
        }
    }

    /**
     * Die neuesten 100 Beiträge holen; bereits geladene ältere Beiträge bleiben
     * erhalten, sofern sie an die frische Seite anschließen.
     */
    private suspend fun ladeBeitraege(kanalId: Int, themaId: Int, gen: Int) {
        // Also reached from antworten, reagieren and loeschen, so hidden views and stale
        // generations are filtered here.
        if (gen != abfrageGen || !sichtbar) return
        repository.getForumBeitraege(kanalId, themaId, vor = null, limit = 100)
            .onSuccess { neueste ->
                if (gen != abfrageGen) return
                _state.update { s ->
                    val erste = neueste.firstOrNull()?.id
                    // The fresh page appears to be in ascending id order, so erste is its oldest
                    // post. Example: known ids 1–100 and a full page starting at 250 gives a gap,
                    // and only the page is kept.
                    val anLueckeOben = erste != null &&
                        neueste.size >= 100 &&
                        s.beitraege.isNotEmpty() &&
                        s.beitraege.all { it.id < erste }
                    val aeltere = if (erste != null && !anLueckeOben) {
                        // An empty answer leaves erste null, and then the post list becomes empty.
                        s.beitraege.filter { it.id < erste }
                    } else {
                        emptyList()
                    }
                    s.copy(
                        beitraege = aeltere + neueste,
                        beitraegeHatAeltere = if (aeltere.isNotEmpty()) {
                            s.beitraegeHatAeltere
                        } else {
                            // A full page of 100 is taken to mean older posts exist.
                            neueste.size >= 100
                        },
                        ladeBeitraege = false,
                    )
                }
            }
            .onFailure {
                if (gen == abfrageGen) {
                    _state.update { it.copy(ladeBeitraege = false) }
                }
            }
    }

    /** Den Kanal anzeigen; bei einem Kanalwechsel den Zustand zurücksetzen, dann die Abfrage starten. */
    fun anzeigen(kanalId: Int) {
        if (_state.value.kanalId != kanalId) {
            // Any reply still pending for the previous channel is discarded through the bump.
            ansicht++
            // The loop captured the previous channel, so it is restarted below.
            abfrage?.cancel()
            abfrage = null
            _state.value = ForumUiState(kanalId = kanalId)
        }
        sichtbar = true
        // Calling this again while visible keeps the running loop instead of restarting it.
        if (abfrage == null) starteAbfrage()
    }

    /** Die Ansicht ist nicht mehr da — nichts mehr im Hintergrund nachholen. */
    fun verbergen() {
        sichtbar = false
        // Bumping the generation makes answers already in flight be ignored even though the job is
        // cancelled.
        abfrageGen++
        abfrage?.cancel()
        abfrage = null
    }

    /**
     * Zurück zur Themenliste; der Ladehinweis erscheint nur, wenn noch keine
     * Themen bekannt sind.
     */
    fun zurueckZurListe() {
        // Pending older-post loads and sends of the closed thread compare against ansicht and are
        // dropped.
        ansicht++
        _state.update {
            it.copy(
                offenesThema = null,
                beitraege = emptyList(),
                beitraegeHatAeltere = false,
                ladeAeltere = false,
                anker = null,
                sendet = false,
                ladeThemen = it.themen.isEmpty(),
                ladeMehrThemen = false,
            )
        }
        // Restart so the loop polls the thread list instead of the closed thread.
        starteAbfrage()
    }

    /** Ein geöffnetes Thema zeigen und dessen Beiträge vom Server holen. */
    fun themaOeffnen(thema: ForumThema) {
        // The thread list is left untouched, so going back shows it at once.
        ansicht++
        _state.update {
            it.copy(
                offenesThema = thema,
                beitraege = emptyList(),
                ladeBeitraege = true,
                beitraegeHatAeltere = false,
                ladeAeltere = false,
                anker = null,
                sendet = false,
                fehler = null,
                ladeMehrThemen = false,
            )
        }
        starteAbfrage()
    }

    /**
     * Die nächstälteren 100 Beiträge des offenen Themas vor dem ältesten
     * geladenen Beitrag holen.
     */
    fun aeltereBeitraegeLaden() {
        val s = _state.value
        val thema = s.offenesThema ?: return
        if (s.ladeAeltere || !s.beitraegeHatAeltere) return
        // With no post loaded there is no anchor to page back from.
        val vor = s.beitraege.firstOrNull()?.id ?: return
        val kanalId = s.kanalId
        val ansicht = this.ansicht
        _state.update { it.copy(ladeAeltere = true) }
        viewModelScope.launch {
            repository.getForumBeitraege(kanalId, thema.id, vor, 100)
                .onSuccess { seite ->
                    if (ansicht != this@ForumViewModel.ansicht) return@onSuccess
                    _state.update { st ->
                        val schon = st.beitraege.mapTo(HashSet()) { it.id }
                        val neu = seite.filter { it.id !in schon }
                        st.copy(
                            beitraege = (st.beitraege + neu).sortedBy { it.id },
                            beitraegeHatAeltere = seite.size >= 100,
                            ladeAeltere = false,
                            // Nur wenn wirklich ältere Beiträge dazukamen, den Blick neu ankern.
                            anker = if (seite.any { it.id !in schon }) vor else null,
                        )
                    }
                }
                .onFailure {
                    if (ansicht == this@ForumViewModel.ansicht) {
                        _state.update { it.copy(ladeAeltere = false) }
                    }
                }
        }
    }

    /** Der Anker wurde genutzt und muss nicht erneut auslösen. */
    fun ankerErledigt() {
        _state.update { it.copy(anker = null) }
    }

    /** Ein neues Thema anlegen und gleich öffnen. */
    fun themaAnlegen(titel: String, text: String) {
        // Both are trimmed, then truncated to 140 and 500 characters. Only the title has to be
        // non-blank.
        val cleanTitel = titel.trim().take(140)
        val cleanInhalt = text.trim().take(500)
        // sendet blocks a second submit while one is running.
        if (cleanTitel.isBlank() || _state.value.sendet) return
        val kanalId = _state.value.kanalId
        val ansicht = this.ansicht
        _state.update { it.copy(sendet = true, fehler = null) }
        viewModelScope.launch {
            repository.forumThemaAnlegen(kanalId, cleanTitel, cleanInhalt)
                .onSuccess { thema ->
                    if (ansicht != this@ForumViewModel.ansicht) return@onSuccess
                    _state.update { it.copy(sendet = false, zeigeNeuesThema = false) }
                    // themaOeffnen bumps ansicht itself, so this must run after the state update
                    // above.
                    themaOeffnen(thema)
                }
                .onFailure {
                    if (ansicht != this@ForumViewModel.ansicht) return@onFailure
                    _state.update { s -> s.copy(sendet = false, fehler = fehlerText(it)) }
                }
        }
    }

    /** Einen Beitrag in das offene Thema setzen, danach die neuesten Beiträge nachladen. */
    fun antworten(text: String, fertig: () -> Unit) {
        val cleanText = text.trim()
        val thema = _state.value.offenesThema ?: return
        if (cleanText.isBlank() || _state.value.sendet) return
        val kanalId = _state.value.kanalId
        val ansicht = this.ansicht
        _state.update { it.copy(sendet = true, fehler = null) }
        viewModelScope.launch {
            repository.forumAntworten(kanalId, thema.id, cleanText)
                .onSuccess {
                    if (ansicht != this@ForumViewModel.ansicht) return@onSuccess
                    _state.update { it.copy(sendet = false) }
                    // fertig runs only on success, so the caller can keep the input text after a
                    // failure.
                    fertig()
                    // The current abfrageGen is passed, so the reload is accepted unless the loop
                    // restarts or the view is hidden first.
                    ladeBeitraege(kanalId, thema.id, abfrageGen)
                }
                .onFailure {
                    if (ansicht != this@ForumViewModel.ansicht) return@onFailure
                    _state.update { s -> s.copy(sendet = false, fehler = fehlerText(it)) }
                }
        }
    }

    private fun fehlerText(e: Throwable): Int {
        val msg = e.message ?: ""
        return when {
            // The moderator exception is checked first. The other cases match substrings of the
            // error message.
            e is NurModeratorenException -> R.string.kanal_nur_mods_posten
            msg.contains("thread_archived") -> R.string.forum_fehler_archiviert
            msg.contains("moderated") -> R.string.forum_fehler_blockiert
            else -> R.string.forum_fehler_allgemein
        }
    }

    /** Die nächste Seite Themen anhängen (50 pro Schritt). */
    fun mehrThemenLaden() {
        val s = _state.value
        // Only on the list level, and never twice at once.
        if (s.offenesThema != null || s.ladeMehrThemen || !s.themenHatMehr) return
        val kanalId = s.kanalId
        val ansicht = this.ansicht
        _state.update { it.copy(ladeMehrThemen = true) }
        viewModelScope.launch {
            // skip uses the size at the time of the call. Polling can reorder threads meanwhile,
            // so the page is deduplicated by id before appending.
            repository.getForumThemen(kanalId, offset = s.themen.size, limit = 50)
                .onSuccess { seite ->
                    if (ansicht != this@ForumViewModel.ansicht) return@onSuccess
                    _state.update { st ->
                        val vorn = st.themen.mapTo(HashSet()) { it.id }
                        st.copy(
                            themen = st.themen + seite.themen.filter { it.id !in vorn },
                            themenHatMehr = seite.hatMehr,
                            ladeMehrThemen = false,
                        )
                    }
                }
                .onFailure {
                    if (ansicht == this@ForumViewModel.ansicht) {
                        _state.update { it.copy(ladeMehrThemen = false) }
                    }
                }
        }
    }

    /** Das Formular zum Anlegen eines Themas ein- und ausblenden. */
    fun neuesThemaZeigen(an: Boolean) {
        _state.update { it.copy(zeigeNeuesThema = an, fehler = null) }
    }

    override fun onCleared() {
        abfrage?.cancel()
        super.onCleared()
    }

    /**
     * Ein Emoji an einen Beitrag setzen oder wieder zurücknehmen, danach diesen
     * Beitrag frisch vom Server holen und die neuesten Beiträge nachladen.
     */
    fun reagieren(msg: ChannelMessage, emoji: String) {
        val thema = _state.value.offenesThema ?: return
        val kanalId = _state.value.kanalId
        val ansicht = this.ansicht
        viewModelScope.launch {
            repository.toggleReaction(msg, emoji).onSuccess {
                // A stale view skips both the single-post refresh and the reload.
                if (ansicht != this@ForumViewModel.ansicht) return@launch
                // Nur diesen einen Beitrag vom Server nachschlagen und dort austauschen, wo er steht.
                repository.getForumBeitraege(kanalId, thema.id, vor = msg.id + 1, limit = 1)
                    .getOrNull()?.find { it.id == msg.id }?.let { frisch ->
                        if (ansicht != this@ForumViewModel.ansicht) return@let
                        _state.update { s ->
                            s.copy(beitraege = s.beitraege.map {
                                if (it.id == frisch.id) frisch else it
                            })
                        }
                    }
                // Danach die neuesten Beiträge nachladen.
                if (ansicht == this@ForumViewModel.ansicht) ladeBeitraege(kanalId, thema.id, abfrageGen)
            }
        }
    }

    /** Einen Beitrag löschen und das Thema danach neu holen. */
    fun loeschen(msg: ChannelMessage) {
        val thema = _state.value.offenesThema ?: return
        val kanalId = _state.value.kanalId
        val ansicht = this.ansicht
        viewModelScope.launch {
            repository.deleteMessage(msg).onSuccess {
                if (ansicht == this@ForumViewModel.ansicht) {
                    // Den Beitrag gleich wegrücken, der Server zieht beim Nachladen nach.
                    _state.update { s -> s.copy(beitraege = s.beitraege.filter { it.id != msg.id }) }
                    ladeBeitraege(kanalId, thema.id, abfrageGen)
                }
            }.onFailure {
                if (ansicht == this@ForumViewModel.ansicht) {
                    _state.update { s -> s.copy(fehler = fehlerText(it)) }
                }
            }
        }
    }
}
