/*
 * Keeps one TiefraumZustand in a state flow and changes it only through copy updates, driven by
 * repository calls launched in viewModelScope. These calls cover joining a community, loading the
 * discover list, loading the user's own communities and polling the open orbit. Each load first
 * sets a loading flag, then writes the list or the error fields when its result arrives. Loads of
 * the own list and orbit polls carry generation counters, so a result that lands after a newer
 * load, a close or a hide is dropped. The orbit poll runs only while the screen reports itself
 * visible.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.data.model.Community
import de.quaririx.app.domain.repository.BeitrittErgebnis
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.HttpFehler

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel des Tiefraums: eigene Communities, Entdecken, Beitritt und Orbit.
 */
@HiltViewModel
class CommunitiesTiefraumViewModel @Inject constructor(
    private val repository: CommunityRepository,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so fields written by one path stay intact when
     * another path updates the state.
     */
    private val mutableZustand = MutableStateFlow(TiefraumZustand())
    val zustand: StateFlow<TiefraumZustand> = mutableZustand.asStateFlow()

    /** Generation der Beitretenen-Liste — spätere Laden gewinnen. */
    private var meineGen = 0
    /**
     * The own list is requested once at construction, before the screen asks for anything.
     */
    init { ladeMeine() }

    // -- Beitreten ----------------------------------------------------------

    /** Tritt der Community bei; das Ergebnis landet als Meldung oder Regel-Anfrage im Zustand. */
    fun beitreten(c: Community, regelFassung: String? = null) {
        val z = mutableZustand.value
        // Only one join runs at a time, and a second call while beitrittLaeuft holds an id is
        // ignored without a message.
        if (z.beitrittLaeuft != null) return
        // Setting regeln to null closes an open rules sheet when the join is retried with a
        // regelFassung.
        mutableZustand.update { it.copy(beitrittLaeuft = c.id, regeln = null) }
        viewModelScope.launch {
            val ergebnis = repository.beitreten(c.id, regelFassung)
            // The running flag is reset before the result is examined, so it is freed on every
            // outcome, including failure.
            mutableZustand.update { it.copy(beitrittLaeuft = null) }
            ergebnis
                .onSuccess { ergebnis ->
                    when (ergebnis) {
                        BeitrittErgebnis.Dabei -> {
                            mutableZustand.update {
                                it.copy(meldung = TiefraumMeldung.Willkommen(
                                    c.name, c.id))
                            }
                            // After a successful join the own list is reloaded, so the new
                            // community shows up.
                            ladeMeine()
                        }
                        BeitrittErgebnis.Anfrage ->
                            mutableZustand.update {
                                it.copy(meldung = TiefraumMeldung.Anfrage)
                            }
                        is BeitrittErgebnis.Regeln ->
                            mutableZustand.update {
                                // The rules text and version are kept for the sheet, and the
                                // regelFassung parameter lets a later call hand that version back.
                                it.copy(regeln = RegelAnfrage(
                                    c.id, c.name, ergebnis.text, ergebnis.fassung))
                            }
                        is BeitrittErgebnis.Abgelehnt ->
                            mutableZustand.update {
                                // The code is checked before the status, so 423 applies only when
                                // no known code matched. For example, "level_required" with a null
                                // minLevel yields Level(0).
                                it.copy(meldung = when {
                                    ergebnis.code == "community_banned" ->
                                        TiefraumMeldung.Gesperrt
                                    ergebnis.code == "civ_required" ->
                                        TiefraumMeldung.NurCiv
                                    ergebnis.code == "level_required" ->
                                        TiefraumMeldung.Level(ergebnis.minLevel ?: 0)
                                    ergebnis.status == 423 ->
                                        TiefraumMeldung.Geschlossen
                                    else ->
                                        TiefraumMeldung.Fehler(ergebnis.meldung)
                                })
                            }
                    }
                }
                .onFailure { e ->
                    mutableZustand.update {
                        // A failure without a message produces Fehler(null).
                        it.copy(meldung = TiefraumMeldung.Fehler(e.message))
                    }
                }
        }
    }

    // -- Ladepfade ----------------------------------------------------------

    /** Entdecken-Liste laden. */
    fun ladeEntdecken() {
        // There is no generation guard here, so of two overlapping loads the one that arrives last
        // wins.
        mutableZustand.update { it.copy(entdeckenLaedt = true, entdeckenFehler = false) }
        viewModelScope.launch {
            repository.entdecken()
                .onSuccess { liste ->
                    mutableZustand.update {
                        it.copy(entdecken = liste, entdeckenLaedt = false, entdeckenFehler = false)
                    }
                }
                .onFailure {
                    mutableZustand.update { z ->
                        z.copy(entdeckenLaedt = false, entdeckenFehler = true)
                    }
                }
        }
    }

    /** Meine Orbits — Übersicht der aktuellen Beitretenen. */
    fun ladeMeine() {
        // With two quick calls the generations are 1 and 2. If the result of 1 arrives later, it
        // sees meineGen == 2 and is dropped.
        val generation = ++meineGen
        mutableZustand.update { it.copy(meineLaedt = true) }
        viewModelScope.launch {
            val ergebnis = repository.uebersicht()
            // Generation stale-safe: spätere Laden gewinnen, ein spät
            // landendes früheres Laden überschreibt sie nicht.
            if (generation != meineGen) return@launch
            ergebnis
                .onSuccess { z ->
                    mutableZustand.update {
                        it.copy(meine = z.communities, meineLaedt = false, meineFehler = null)
                    }
                }
                .onFailure { e ->
                    mutableZustand.update {
                        // A failure that is not an HttpFehler is stored as -1. An HttpFehler
                        // stores its HTTP status.
                        it.copy(meineLaedt = false,
                            meineFehler = (e as? HttpFehler)?.status ?: -1)
                    }
                }
        }
    }

    // -- Interaktion --------------------------------------------------------

    fun reiter(r: TiefraumReiter) {
        mutableZustand.update { it.copy(reiter = r) }
        // The discover list loads lazily: only on this tab, and only when none is loaded yet or
        // the last load failed. A loaded list is not fetched again on a tab switch.
        if (r == TiefraumReiter.ENTDECKEN
            && (mutableZustand.value.entdecken == null
                || mutableZustand.value.entdeckenFehler)
        ) ladeEntdecken()
    }

    fun suche(text: String) {
        // Search text is capped at 60 characters.
        mutableZustand.update { it.copy(suche = text.take(60)) }
    }

    fun orbitOeffnen(communityId: Int) {
        // The cached orbit is kept only for the same community id. Data of a different community
        // is cleared, so it is never shown under the new id.
        mutableZustand.update {
            it.copy(
                orbitCommunity = communityId,
                // Gleicher Orbit erneut geöffnet → Cache bleibt stehen.
                orbit = if (it.orbit?.communityId == communityId) it.orbit else null,
                orbitFehler = null,
            )
        }
        // This returns without starting while the screen is invisible. The later
        // orbitSichtbar(true) starts the poll instead.
        orbitStarten()
    }

    fun orbitSchliessen() {
        // Bumping the generation makes a poll drop a result that has already returned, even if the
        // cancel comes too late to stop the call.
        orbitGen++
        orbitJob?.cancel()
        mutableZustand.update { it.copy(orbitCommunity = null, orbit = null, orbitFehler = null) }
        // The own list is reloaded after leaving the orbit.
        ladeMeine()
    }

    /**
     * Der Screen meldet seine Sichtbarkeit. Unsichtbar ruht das Polling;
     * wieder sichtbar startet es neu, sofern ein Orbit offen ist und kein
     * Job mehr läuft.
     */
    fun orbitSichtbar(sichtbar: Boolean) {
        orbitSichtbar = sichtbar
        if (sichtbar) {
            // A restart happens only with an open community and no active job, so a repeated
            // visible report leaves a running poll and its first-attempt flag alone.
            if (mutableZustand.value.orbitCommunity != null &&
                (orbitJob == null || orbitJob?.isActive != true)) orbitStarten()
        } else {
            // Hiding bumps the generation, cancels the job and nulls it, so the next visible
            // report starts a fresh poll.
            orbitGen++; orbitJob?.cancel(); orbitJob = null
        }
    }

    /** Regel-Sheet abbrechen — ohne Beitritt. */
    fun regelnAbbrechen() {
        mutableZustand.update { it.copy(regeln = null) }
    }

    fun meldungGezeigt() {
        mutableZustand.update { it.copy(meldung = null) }
    }

    /** Laufender Polling-Job des offenen Orbits. */
    private var orbitJob: Job? = null

    /** Ob der Orbit-Screen gerade sichtbar ist. */
    private var orbitSichtbar = false

    /**
     * The counter is incremented on every start, close and hide. A poll loop runs only while its
     * captured value still matches.
     */
    private var orbitGen = 0
    private fun orbitStarten() {
        // With no open community there is nothing to poll.
        val id = mutableZustand.value.orbitCommunity ?: return
        // Hintergrund-Guard: unsichtbar kein Start.
        if (!orbitSichtbar) return
        // Generation: ein spät das Gehäuse verlassender Call darf den
        // Zustand der NEUEN Community nicht überschreiben.
        val gen = ++orbitGen
        // The earlier job is cancelled, so only one poll loop writes orbit state.
        orbitJob?.cancel()
        orbitJob = viewModelScope.launch {
            var erster = true
            while (isActive && gen == orbitGen) {
                val ergebnis = repository.orbit(id)
                // A result that returns after the generation changed is discarded without touching
                // the state.
                if (gen != orbitGen) return@launch
                ergebnis
                    .onSuccess { o ->
                        mutableZustand.update { it.copy(orbit = o, orbitFehler = null) }
                    }
                    .onFailure { e ->
                        // Ein Fehler im LAUFENDEN Orbit bleibt leise, solange
                        // ein Cache da ist; gemeldet wird beim ersten Anlauf
                        // oder wenn noch kein Orbit geladen ist.
                        if (erster || mutableZustand.value.orbit == null)
                            // If the first attempt fails, the error is shown. If a later attempt
                            // fails while an orbit is cached, it stays silent and the cached orbit
                            // remains. A success clears orbitFehler.
                            mutableZustand.update {
                                it.copy(orbitFehler = (e as? HttpFehler)?.status ?: -1)
                            }
                    }
                erster = false
                // Polls are 20 seconds apart, and a cancel during the delay ends the loop.
                delay(20_000)
            }
        }
    }

    override fun onCleared() {
        // The poll job is cancelled explicitly before the base cleanup.
        orbitJob?.cancel()
        super.onCleared()
    }
}
