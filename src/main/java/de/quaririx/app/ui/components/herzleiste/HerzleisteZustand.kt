package de.quaririx.app.ui.components.herzleiste

import android.os.SystemClock
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Hält den Zustand der Herzleiste über Zeit, also Laden, den Abgleich
 * mit dem Server und das Verteilen der Effekte.
 */
@Stable
class HerzleisteZustand(val rolle: HerzleisteRolle, private val scope: CoroutineScope) {

    private var ladeJob: Job? = null

    /** Markiert, dass nach dem laufenden Laden nochmal geladen werden muss. */
    private var nochmalLaden = false

    /** Lädt die Startwerte eines Raums. Ohne gesetzte Funktion liefert es nichts. */
    internal var laden: suspend (String) -> HerzleisteStart? = { null }

    private val logik = HerzleisteLogik(rolle)

    internal var ansicht by mutableStateOf(logik.ansicht())
        private set

    val raum: String get() = logik.raum

    // Schalten das Aufsteigen der Herzen ab
    internal var bewegungAus = false
    internal var herzenAus = false
        set(v) {
            field = v
            // Turning hearts off also removes the ones already rising.
            if (v) steigen.clear()
        }

    // Gerade aufsteigende Herzen
    internal val steigen = mutableStateListOf<SteigHerz>()
    private var naechsteId = 0L
    internal var bumpZaehler by mutableIntStateOf(0)
    internal var vollZaehler by mutableIntStateOf(0)
    internal var plusText by mutableStateOf("")
    internal var feier by mutableStateOf<HerzleisteFeier?>(null)
    internal var panelOffen by mutableStateOf(false)

    /** Öffnet oder schließt das Panel; beim Öffnen werden die Startwerte geladen. */
    internal fun panelUmschalten() {
        panelOffen = !panelOffen
        if (panelOffen) startwerteLaden()
    }

    internal var anker by mutableStateOf<HerzleisteAnker?>(null)

    /** Lage der Spalte im Root, sobald sie gemessen wurde. */
    var spalteImRoot by mutableStateOf<Rect?>(null)
        internal set

    // Begrenzt, wie schnell neue Herzen aufsteigen
    private val drossel = SteigDrossel()

    /** Verzögertes Nachladen nach einem Abgleich-Effekt. */
    private var abgleichJob: Job? = null

    private fun anwenden(effekte: List<HerzleisteEffekt>) {
        effekte.forEach {
            when (it) {
                HerzleisteEffekt.Bump -> bumpZaehler++
                is HerzleisteEffekt.Voll -> {
                    plusText = "+${HerzleisteRechnung.kurz(it.plus)}"
                    vollZaehler++
                    repeat(6) { i -> scope.launch { delay(i * 60L); steigHerz(verstaerkt = true) } }
                }
                is HerzleisteEffekt.Feier -> feiern(it)
                HerzleisteEffekt.Abgleichen -> spaeterAbgleichen()
            }
        }
        // The view is refreshed once, after all effects have been applied.
        ansicht = logik.ansicht()
    }

    private fun feiern(effekt: HerzleisteEffekt.Feier) {
        val f = HerzleisteFeier(++naechsteId, HerzleisteRechnung.kurz(effekt.erreicht), HerzleisteRechnung.kurz(effekt.naechstes))
        feier = f
        scope.launch {
            delay(2700)
            // The timer only clears its own celebration, so a newer one started within 2.7 s stays
            // visible.
            if (feier?.id == f.id) feier = null
        }
        // Sixteen hearts start 70 ms apart, spread over 0 to 1050 ms.
        repeat(16) { i -> scope.launch { delay(i * 70L); steigHerz(verstaerkt = true) } }
    }

    // Lädt die Startwerte nach 1,5 Sekunden neu, höchstens ein Auftrag zugleich.
    private fun spaeterAbgleichen() {
        // While a reconcile is pending, further requests are dropped rather than postponed, so the
        // reload still happens 1.5 s after the first request.
        if (abgleichJob?.isActive == true) return
        abgleichJob = scope.launch { delay(1500); startwerteLaden() }
    }

    /** Eigenes Herz eines Zuschauers. */
    fun eigenerTipp() {
        if (rolle != HerzleisteRolle.ZUSCHAUER) return
        anwenden(logik.eigenerTipp())
        steigHerz(verstaerkt = true)
    }

    /** Trägt ein Serverereignis in die Logik dieser Rolle nach. */
    fun ereignis(e: HerzEreignis) {
        // While paused, server events are ignored entirely.
        if (pausiert) return
        if (logik.raum.isBlank() || !logik.gehoertZumRaum(e.raum)) return
        when (e) {
            is HerzEreignis.Stand -> anwenden(logik.likeStand(e.count))
            is HerzEreignis.Puls -> steigHerz(verstaerkt = false)
            is HerzEreignis.Top -> anwenden(logik.topEreignis(e.session, e.top, e.rev))
            is HerzEreignis.Verbunden -> {
                // nach dem Verbinden kurz verzögert neu laden
                scope.launch { delay(800); startwerteLaden() }
            }
        }
    }

    private var pausiert = false

    /**
     * Ein leerer Raum pausiert die Leiste. Ein neuer Raum setzt den
     * Zustand zurück und lädt die Startwerte neu.
     */
    fun raumSetzen(raum: String) {
        if (raum.isBlank()) {
            pausiert = true
            panelOffen = false
            steigen.clear()
            return
        }
        // Remembers whether the bar was paused, because an unchanged room only needs a reload
        // after a pause.
        val wirOffen = pausiert
        pausiert = false
        if (!logik.raumSetzen(raum)) {
            // Kein neuer Raum: nur nachladen, wenn die Leiste pausiert war.
            if (wirOffen) startwerteLaden()
            return
        }
        // Both jobs are cancelled and the repeat flag is reset so nothing queued for the old room
        // reloads after the switch.
        abgleichJob?.cancel()
        ladeJob?.cancel()
        ladeJob = null
        nochmalLaden = false
        panelOffen = false
        feier = null
        steigen.clear()
        ansicht = logik.ansicht()
        startwerteLaden()
    }

    /**
     * Lädt die Startwerte des aktuellen Raums. Läuft schon ein Laden,
     * wird danach erneut geladen.
     */
    internal fun startwerteLaden() {
        val r = logik.raum
        if (r.isBlank()) return
        if (ladeJob?.isActive == true) {
            nochmalLaden = true
            return
        }
        nochmalLaden = false
        // The mark is taken before loading starts and goes to startwerte together with the result.
        val m = logik.ladeMarke()
        ladeJob = scope.launch {
            // CancellationException is rethrown so that cancelling ladeJob, as raumSetzen does,
            // still stops this coroutine. Any other error or the 8-second timeout just counts as
            // no result.
            val start = try {
                withTimeoutOrNull(8_000) { laden(r) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // A result is dropped if the room changed while it was loading, so old values never
            // land in the new room.
            if (start != null && r == logik.raum) {
                logik.startwerte(r, m, start.live, start.session, start.count, start.top, start.rev)
                    .takeIf { it.uebernommen || it.effekte.isNotEmpty() }
                    ?.let { anwenden(it.effekte) }
            }
            // The job clears itself before the repeat check. Otherwise the isActive test in the
            // nested call would see this still-running job, set nochmalLaden again and never
            // reload.
            ladeJob = null
            if (nochmalLaden && r == logik.raum) startwerteLaden()
        }
    }

    internal fun steigFertig(id: Long) {
        // Removing by id does nothing if the heart was already cleared.
        steigen.removeAll { it.id == id }
    }

    /** Ein Zufallsherz, ruhig oder verstärkt. */
    internal fun steigHerz(verstaerkt: Boolean) {
        fun zufallsZahl(): Float = Math.random().toFloat()

        if (herzenAus || bewegungAus) return
        when (drossel.anfrage(verstaerkt, SystemClock.uptimeMillis(), steigen.size)) {
            SteigDrossel.Entscheidung.JETZT -> steigen.add(
                SteigHerz(
                    id = ++naechsteId,
                    versatzDp = SteigBahn.versatzDp(zufallsZahl()),
                    driftDp = SteigBahn.drift(zufallsZahl()),
                    dauerMs = SteigBahn.dauerMs(zufallsZahl()),
                    endSkala = SteigBahn.endSkala(zufallsZahl()),
                    drehung = SteigBahn.drehung(zufallsZahl()),
                    farbe = Color(SteigBahn.farbe(zufallsZahl())),
                ),
            )
            // A postponed heart is retried after 120 ms, always as reinforced, and the throttle is
            // told the wait is over before it decides again.
            SteigDrossel.Entscheidung.SPAETER -> scope.launch {
                delay(120)
                drossel.warteErledigt()
                steigHerz(verstaerkt = true)
            }
            SteigDrossel.Entscheidung.VERWERFEN -> { }
        }
    }
}
