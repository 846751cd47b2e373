/*
 * Holds the Compose-observable state of a wave round for one room, while WelleMachenLogik decides
 * what each tap, event or set of start values changes. Whenever logik reports a change,
 * aktualisieren copies its view into ansicht and reschedules at most one expiry coroutine. Start
 * values load asynchronously with an 8 s timeout, and logik.startwerte receives them together with
 * the token taken when loading began. Hints and role displays each keep a single hide job that a
 * newer display cancels. A blank room pauses taps and events until a non-blank room is set.
 */
package de.quaririx.app.ui.components.wellemachen

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Der Zustand der Welle-machen-Runde. Ereignisse kommen über [ereignis] herein, [ansicht] gibt den
 * aktuellen Stand wieder; Startwerte werden über [laden] geholt.
 */
@Stable
class WelleMachenZustand(val rolle: WelleMachenRolle, private val scope: CoroutineScope) {

    /** Der Raum, dessen Ereignisse beachtet werden. */
    val raum: String get() = logik.raum

    /** Sendet einen Tipp für den Raum; die Antwort kommt über den Rückruf. */
    internal var senden: ((String, (WelleTippAntwort) -> Unit) -> Unit)? = null

    /** Einmalige Hinweise; [hinweisAn] steuert die Sichtbarkeit. */
    internal var hinweis: WelleHinweisAnzeige? by mutableStateOf(null)
        private set
    internal var hinweisAn by mutableStateOf(false)
        private set

    /** Rollenanzeige nach einer Welle, für 2,4 s sichtbar. */
    internal var rollen: WelleRollenAnzeige? by mutableStateOf(null)
        private set

    /** Zählt die Tipps (+1 pro Tippen). */
    internal var tippZaehler by mutableIntStateOf(0)
        private set

    /**
     * Owns all room data; this class only mirrors logik.ansicht() into Compose state.
     */
    private val logik = WelleMachenLogik(rolle)
    /**
     * Shared by hints and role displays, so even a repeated identical hint gets a new id, first 1,
     * then 2.
     */
    private var naechsteId = 0L

    /**
     * Set only by a blank room; it blocks tippen and ereignis but leaves the room in logik
     * untouched.
     */
    private var pausiert = false

    /** Lädt die Startwerte eines Raums; null = keine Startwerte. */
    internal var laden: suspend (String) -> WelleMachenStart? = { null }

    internal var ansicht by mutableStateOf(logik.ansicht())
        private set

    private var verfallJob: Job? = null
    /**
     * Remembers the last scheduled expiry, so an aktualisieren with an equal verfall keeps the
     * running timer instead of restarting it.
     */
    private var verfallGeplant: WelleVerfall? = null
    private var rollenJob: Job? = null
    private var hinweisJob: Job? = null
    internal var bewegungAus = false

    private fun aktualisieren() {
        ansicht = logik.ansicht()
        val verfall = logik.verfall
        if (verfall == verfallGeplant) return
        verfallGeplant = verfall
        verfallJob?.cancel()
        verfallJob = if (verfall != null) {
            scope.launch {
                delay(verfall.ms)
                // The view changes only if logik accepts this generation; otherwise the timer ends
                // without effect.
                if (logik.verfallen(verfall.gen)) {
                    verfallGeplant = null
                    ansicht = logik.ansicht()
                }
            }
        } else {
            null
        }
    }

    private fun zeigeHinweis(h: WelleMachenHinweis) {
        hinweis = WelleHinweisAnzeige(++naechsteId, h)
        hinweisAn = true
        // Cancelling first keeps an older timer from hiding the new hint early.
        hinweisJob?.cancel()
        hinweisJob = scope.launch {
            delay(h.dauerMs)
            hinweisAn = false
        }
    }

    private fun welleRollen(r: WelleMachenRollen) {
        val id = ++naechsteId
        rollen = WelleRollenAnzeige(id, r.count, r.teilnehmer)
        rollenJob?.cancel()
        rollenJob = scope.launch {
            delay(2400L)
            // The id check leaves a newer role display in place.
            if (rollen?.id == id) rollen = null
        }
    }

    fun raumSetzen(raum: String) {
        if (raum.isBlank()) {
            pausiert = true
            return
        }
        val warPausiert = pausiert
        pausiert = false
        // If logik reports no change, start values are reloaded only when resuming from a pause.
        if (!logik.raumSetzen(raum)) {
            if (warPausiert) startwerteLaden()
            return
        }
        // Displays of the previous room are cleared before the new room's view is shown.
        rollenJob?.cancel(); rollen = null
        hinweisJob?.cancel(); hinweisAn = false
        aktualisieren()
        startwerteLaden()
    }

    internal fun startwerteLaden() {
        val raum = logik.raum.takeIf { it.isNotBlank() } ?: return
        // The token is taken before launching, so it marks when this load began, not when it
        // finished.
        val beginn = logik.ladeBeginn()
        scope.launch {
            val start = try {
                withTimeoutOrNull(8000) { laden(raum) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Laden fehlgeschlagen: die Ansicht bleibt unverändert.
                null
            } ?: return@launch
            if (logik.startwerte(beginn, raum, start.live, start.session, start.count, start.schwelle)) aktualisieren()
        }
    }

    /** Ein Tipp: Zähler +1 und Weitergabe an [senden]. */
    fun tippen() {
        // A refused tap neither counts nor sends anything.
        if (!logik.darfTippen() || pausiert) return
        tippZaehler++
        val raum = logik.raum
        // Room and generation are captured now, so the answer is judged against the room it was
        // sent for even if the room changes meanwhile.
        val raumGen = logik.raumGen
        val senden = senden
        if (senden == null) {
            zeigeHinweis(WelleMachenHinweis.Verbindung)
            return
        }
        senden(raum) { antwort ->
            scope.launch {
                val h = logik.tippAntwort(raum, raumGen, antwort)
                aktualisieren()
                if (h != null) zeigeHinweis(h)
            }
        }
    }

    /** Verarbeitet ein Ereignis; Ereignisse anderer Räume werden ignoriert. */
    fun ereignis(e: WelleEreignis) {
        if (pausiert || logik.raum.isBlank()) return
        if (!logik.gehoertZumRaum(e.raum)) return
        var aktualisiert = false
        when (e) {
            is WelleEreignis.Schwung -> {
                aktualisiert = logik.schwung(e.session, e.n, e.schwelle, e.w, e.fensterMs, e.rev)
            }

            is WelleEreignis.Welle -> {
                // Only a non-null result updates the view and shows the roles for 2.4 s.
                val rollen = logik.welle(e.session, e.count, e.teilnehmer, e.rev)
                if (rollen != null) {
                    aktualisieren()
                    welleRollen(rollen)
                }
            }

            is WelleEreignis.Verbunden -> {
                // Nach dem Verbinden kurz warten, dann die Startwerte neu laden.
                scope.launch {
                    delay(800)
                    startwerteLaden()
                }
                // Returning here skips the final update, because the reload applies its own
                // change.
                return
            }
        }
        // Reached only by Schwung; Welle has already updated the view itself.
        if (aktualisiert) aktualisieren()
    }
}
