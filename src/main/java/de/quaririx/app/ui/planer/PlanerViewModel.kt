/*
 * Holds the planner screen's state and runs every user action on posts through the repository.
 * Loading writes the calendar window into a single state flow, and a newer load cancels any older
 * one. Each action goes through ausfuehren, which sets a busy flag, runs the repository call,
 * reports success or failure as a one-off message, and always reloads the calendar afterwards.
 * Messages go through a buffered channel, so each one is delivered once to whoever collects it.
 * Undo and "take next free slot" look the post up by id in the last loaded calendar, so they need
 * a finished load to act on.
 */
package de.quaririx.app.ui.planer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.LebensdauerVorschau
import de.quaririx.app.data.planer.PlanerFehler
import de.quaririx.app.data.planer.PlanerRepository
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import de.quaririx.app.i18n.AppTexte
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel des Planers: lädt den Kalender und führt Aktionen auf Beiträgen aus.
 * Ergebnisse und Fehler werden als [PlanerMeldung] über [meldungen] ausgegeben.
 */
@HiltViewModel
class PlanerViewModel @Inject constructor(
    private val repo: PlanerRepository,
) : ViewModel() {

    /**
     * Single source of truth for the screen; every change goes through update so concurrent
     * coroutines do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(PlanerUiState())
    val state: StateFlow<PlanerUiState> = _state.asStateFlow()

    /**
     * A channel rather than a state flow, so a message is consumed once and not replayed after a
     * configuration change; the buffer holds messages while no collector is active.
     */
    private val _meldungen = Channel<PlanerMeldung>(Channel.BUFFERED)
    val meldungen: Flow<PlanerMeldung> = _meldungen.receiveAsFlow()

    /**
     * Reference to the running load, kept so the next call to laden can cancel it.
     */
    private var ladeJob: Job? = null

    init {
        // The first calendar is requested as soon as the view model is created.
        laden()
    }

    // ── Laden ──────────────────────────────────────────────────────────────

    /** Letzter Request gewinnt: ein bereits laufendes Laden wird abgebrochen. */
    fun laden() {
        // Cancelling first means only the latest request can still finish and write its result.
        ladeJob?.cancel()
        ladeJob = viewModelScope.launch {
            _state.update {
                it.copy(laedt = true, fehler = null, heute = LocalDate.now())
            }
            // The window start is read after the update above and kept, so the result can be
            // checked against the state once the network call returns.
            val startTag = _state.value.startTag
            // Results are dropped if startTag changed meanwhile, for example after paging while
            // this request was still running.
            runCatching { repo.kalender(startTag, PlanerUiState.TAGE) }.fold(
                onSuccess = { kalender ->
                    // Nur übernehmen, wenn dies immer noch der angeforderte Zeitraum ist.
                    if (_state.value.startTag == startTag) {
                        // A successful load also clears nichtVerfuegbar, which an earlier failure
                        // may have set.
                        _state.update {
                            it.copy(laedt = false, nichtVerfuegbar = false, kalender = kalender)
                        }
                    }
                },
                onFailure = { e ->
                    if (e is CancellationException) throw e
                    if (_state.value.startTag == startTag) {
                        // The error text is shown in the screen state rather than as a message,
                        // and nichtVerfuegbar is set only for a PlanerFehler that carries that
                        // flag.
                        _state.update {
                            it.copy(
                                laedt = false,
                                fehler = PlanerFehlerText.text(e),
                                nichtVerfuegbar = (e as? PlanerFehler)?.nichtVerfuegbar == true,
                            )
                        }
                    }
                },
            )
        }
    }

    /** Blättern: positive [richtung] = vorwärts, negativ = zurück. */
    fun blaettern(richtung: Int) {
        // Relative paging: richtung 2 from page -1 lands on page 1; the reload then picks up the
        // new window.
        _state.update { it.copy(seite = it.seite + richtung) }
        laden()
    }

    /** Zurück auf den aktuellen Zeitraum. */
    fun zuHeute() {
        // Skips the reload when already on page 0.
        if (_state.value.seite != 0) {
            _state.update { it.copy(seite = 0) }
            laden()
        }
    }

    /** Ansicht umschalten — derselbe Kalender, andere Darstellung. */
    fun ansicht(neue: PlanerAnsicht) {
        // Changes only the display, so no reload is needed.
        _state.update { it.copy(ansicht = neue) }
    }

    // ── Aktionen ───────────────────────────────────────────────────────────

    /**
     * Führt [block] aus, meldet Fehler als Text und lädt danach neu; bei belegtem Termin
     * wird der nächste freie Zeitpunkt mitgemeldet.
     */
    private fun ausfuehren(beitrag: Beitrag?, block: suspend () -> Unit) {
        // Launched in viewModelScope, so the action is cancelled together with the view model.
        viewModelScope.launch {
            _state.update {
                it.copy(beschaeftigt = true)
            }
            try {
                block()
            } catch (e: PlanerFehler) {
                val frei = e.naechsterFreier
                // The next-free-slot offer needs all three conditions; bulk actions pass a null
                // beitrag and fall through to the plain error text.
                if (e.code == "termin_belegt" && beitrag != null && frei != null) {
                    // The suggested time is shown in the post's own time zone.
                    val zone = PlanerZeit.zone(beitrag.zeitzone)
                    melde(PlanerMeldung.NaechsterFreier(
                        text = AppTexte.s(R.string.planer_termin_belegt_naechster, PlanerZeit.termin(frei, zone)),
                        beitragId = beitrag.id,
                        zeitpunkt = frei,
                    ))
                } else {
                    melde(PlanerMeldung.Text(PlanerFehlerText.text(e)))
                }
            } catch (e: Exception) {
                melde(PlanerMeldung.Text(PlanerFehlerText.text(e)))
            } finally {
                // Runs on success and on failure, so the busy flag is always cleared and the
                // calendar reflects the server's state.
                _state.update {
                    it.copy(
                        beschaeftigt = false,
                    )
                }
                laden()
            }
        }
    }

    private fun melde(m: PlanerMeldung) {
        // trySend does not suspend, so melde can be called from plain functions as well as from
        // coroutines.
        _meldungen.trySend(m)
    }

    /** Ändert den Termin eines geplanten Beitrags oder merkt einen Entwurf zum Zeitpunkt vor. */
    fun zeitAendern(beitrag: Beitrag, lokal: LocalDateTime) {
        val zone = PlanerZeit.zone(beitrag.zeitzone)
        val instant = lokal.atZone(zone).toInstant()
        // Allows one minute of slack for time spent in the picker: if now is 10:00:30 and the
        // chosen time is 10:00, the instant is only 30 s in the past and is accepted.
        if (instant.isBefore(Instant.now().minusSeconds(60))) {
            melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_fehler_termin_vergangen)))
            return
        }
        // Already scheduled posts are moved; this check comes before the draft check, so a post
        // matching both is moved, not reserved.
        if (beitrag.status in setOf("geplant", "pausiert", "verarbeitung")) {
            ausfuehren(beitrag) {
                val r = repo.verschiebenAufZeit(beitrag, lokal)
                val am = r.beitrag.publishAt ?: Instant.now()
                val text = AppTexte.s(R.string.planer_verschoben, PlanerZeit.termin(am, zone)) +
                    hinweisText(r.hinweis)
                // Undo target prefers the old time reported by the server; without either value no
                // undo is offered.
                val alt = r.terminAlt ?: beitrag.publishAt
                if (alt != null) {
                    melde(PlanerMeldung.Rueckgaengig(text, beitrag.id, alt))
                } else {
                    melde(PlanerMeldung.Text(text))
                }
            }
            return
        }
        // Drafts are not scheduled, only reserved for the chosen time.
        if (beitrag.istEntwurfArtig) {
            ausfuehren(beitrag) {
                val r = repo.vormerken(beitrag, lokal)
                val am = r.vorgemerktAt ?: Instant.now()
                melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_vorgemerkt_meldung, PlanerZeit.termin(am, zone))))
            }
            return
        }
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_fehler_status)))
    }

    /** Verschiebt einen Beitrag auf einen anderen Tag; Entwürfe behalten ihre vorgemerkte Uhrzeit (sonst 12:00). */
    fun aufTagAbgelegt(beitrag: Beitrag, tag: LocalDate) {
        // Compared against today's date in the device's default zone, while the current day below
        // uses the post's zone.
        if (tag.isBefore(LocalDate.now())) {
            melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_tag_vergangen)))
            return
        }
        val zone = PlanerZeit.zone(beitrag.zeitzone)
        val aktuellerTag = beitrag.termin?.atZone(zone)?.toLocalDate()
        // A post without a termin has a null day and always proceeds.
        if (aktuellerTag == tag) return // gleicher Tag: nichts zu tun
        if (beitrag.status in setOf("geplant", "pausiert", "verarbeitung")) {
            ausfuehren(beitrag) {
                val r = repo.verschiebenAufTag(beitrag, tag)
                val am = r.terminAlt ?: beitrag.publishAt
                val neu = r.beitrag.publishAt ?: Instant.now()
                val text = AppTexte.s(
                    R.string.planer_verschoben,
                    PlanerZeit.termin(neu, PlanerZeit.zone(r.beitrag.zeitzone)),
                ) + hinweisText(r.hinweis)
                if (am != null) {
                    melde(PlanerMeldung.Rueckgaengig(text, beitrag.id, am))
                } else {
                    melde(PlanerMeldung.Text(text))
                }
            }
            return
        }
        if (beitrag.istEntwurfArtig) {
            ausfuehren(beitrag) {
                // Keeps the reserved time of day: a draft reserved for 08:30 and dropped on
                // another day becomes 08:30 on that day; without a reservation it becomes 12:00.
                val zeit: LocalTime = beitrag.vorgemerktAt?.atZone(zone)?.toLocalTime()
                    ?: LocalTime.NOON
                val r = repo.vormerken(beitrag, LocalDateTime.of(tag, zeit))
                val am = r.vorgemerktAt ?: Instant.now()
                melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_vorgemerkt_meldung, PlanerZeit.termin(am, zone))))
            }
            return
        }
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_fehler_status)))
    }

    fun pausieren(beitrag: Beitrag) = ausfuehren(beitrag) {
        repo.aktion(beitrag, "pausieren")
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_pausiert_meldung)))
    }

    fun fortsetzen(beitrag: Beitrag) = ausfuehren(beitrag) {
        val r = repo.aktion(beitrag, "fortsetzen")
        // The server may report the post as missed on resume, which gets its own text.
        val text = if (r.status == "verpasst") R.string.planer_fortgesetzt_verpasst
        else R.string.planer_fortgesetzt_meldung
        melde(PlanerMeldung.Text(AppTexte.s(text)))
    }

    fun jetztVeroeffentlichen(beitrag: Beitrag) = ausfuehren(beitrag) {
        val r = repo.planen(
            beitrag,
            null,
            beitrag.zeitzone,
            true,
            beitrag.fsk,
            null,
            null,
            null,
            false,
        )
        // Any status other than "veroeffentlicht" after the call gets the "being published" text.
        val text = if (r.beitrag.status == "veroeffentlicht") R.string.planer_jetzt_veroeffentlicht
        else R.string.planer_wird_veroeffentlicht
        melde(PlanerMeldung.Text(AppTexte.s(text)))
    }

    fun aufheben(beitrag: Beitrag) = ausfuehren(beitrag) {
        repo.aktion(beitrag, "aufheben")
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_aufgehoben)))
    }

    fun loeschen(beitrag: Beitrag) = ausfuehren(beitrag) {
        repo.loeschen(beitrag)
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_geloescht)))
    }

    fun freigabeUebernehmen(beitrag: Beitrag) = ausfuehren(beitrag) {
        repo.aktion(beitrag, "freigabe-uebernehmen")
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_freigabe_ok)))
    }

    fun allePausieren() = ausfuehren(null) {
        val n = repo.allePausieren()
        // n is the count returned by the repository and is shown in the message.
        melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_alle_pausiert, n)))
    }

    fun alleFortsetzen() = ausfuehren(null) {
        val (fortgesetzt, verpasst) = repo.alleFortsetzen()
        var text = AppTexte.s(R.string.planer_alle_fortgesetzt, fortgesetzt)
        // The missed count is appended only when it is positive.
        if (verpasst > 0) {
            text += " " + AppTexte.s(R.string.planer_alle_fortgesetzt_verpasst, verpasst)
        }
        melde(PlanerMeldung.Text(text))
    }

    /**
     * Leading space lets the hint follow the main sentence directly; null or unknown hints add
     * nothing.
     */
    private fun hinweisText(hinweis: String?): String = when (hinweis) {
        "luecke" -> " " + AppTexte.s(R.string.planer_hinweis_luecke)
        "doppelt" -> " " + AppTexte.s(R.string.planer_hinweis_doppelt)
        else -> ""
    }

    /** Setzt den Beitrag auf seinen früheren Termin zurück. */
    fun rueckgaengig(beitragId: Long, auf: Instant) {
        // Only posts in the last loaded calendar can be undone; an unknown id does nothing and
        // shows no message.
        val beitrag = finde(beitragId) ?: return
        ausfuehren(beitrag) {
            // Frischen Beitrag holen; scheitert das, den bekannten verwenden.
            val frisch = runCatching { repo.beitrag(beitragId) }.getOrDefault(beitrag)
            repo.verschiebenAufZeitpunkt(frisch, auf)
            melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_rueckgaengig_ok)))
        }
    }

    /** Übernimmt den vom Server vorgeschlagenen nächsten freien Zeitpunkt. */
    fun naechsterFreierUebernehmen(beitragId: Long, zeitpunkt: Instant) {
        val beitrag = finde(beitragId) ?: return
        ausfuehren(beitrag) {
            val frisch = runCatching { repo.beitrag(beitragId) }.getOrDefault(beitrag)
            val r = repo.verschiebenAufZeitpunkt(frisch, zeitpunkt)
            val zone = PlanerZeit.zone(r.beitrag.zeitzone)
            // If the returned post has no publishAt, the requested slot is shown instead.
            val am = r.beitrag.publishAt ?: zeitpunkt
            melde(PlanerMeldung.Text(
                AppTexte.s(R.string.planer_verschoben, PlanerZeit.termin(am, zone)),
            ))
        }
    }

    // ── Veröffentlicht: rückwirkend steuern ────────────────────────────────────

    /** Setzt oder ändert die Lebensdauer eines bereits veröffentlichten Eintrags. */
    fun lebensdauerSpeichern(eintrag: VeroeffentlichtEintrag, ld: JsonObject, bestaetigeSofort: Boolean) {
        // Passes null, so a taken slot here is reported only as plain text.
        ausfuehren(null) {
            // Differs from the preview only in the two boolean arguments.
            repo.lebensdauerVeroeffentlicht(eintrag.typ, eintrag.id, ld, false, bestaetigeSofort)
            melde(PlanerMeldung.Text(AppTexte.s(R.string.planer_lebensdauer_gespeichert)))
        }
    }

    /** Vorschau der Lebensdauer, ohne sie zu speichern. */
    suspend fun lebensdauerVorschau(
        eintrag: VeroeffentlichtEintrag,
        ld: JsonObject,
    ): Result<LebensdauerVorschau> =
        runCatching { repo.lebensdauerVeroeffentlicht(eintrag.typ, eintrag.id, ld, true, false) }

    /** Sucht den Beitrag im zuletzt geladenen Kalender. */
    private fun finde(id: Long): Beitrag? {
        val kal = _state.value.kalender
        // Searches both lists of the current calendar and returns the first match by id, or null.
        return (kal.ablage + kal.planungen).firstOrNull { it.id == id }
    }
}
