/*
 * Tracks the like total, fill level, target index and top list for one room and session, and turns
 * like, top-list and tap events into effects. Callers take ladeMarke before loading a snapshot.
 * startwerte compares that mark with the counters that live events and session switches have
 * advanced in the meantime, so a snapshot only overwrites values that nothing touched. Replaced
 * session ids are remembered, so their late events are dropped.
 */
package de.quaririx.app.ui.components.herzleiste

/**
 * Gemeinsame Herzleisten-Regeln für Host und Zuschauer.
 *
 * Es nimmt bereits geparste Ereignisse entgegen und liefert sichtbare Effekte zurück.
 */
class HerzleisteLogik(val rolle: HerzleisteRolle) {
    var sitzung: String? = null
        private set

    /** Aktueller Raum. */
    var raum: String = ""
        private set

    /**
     * Highest accepted top-list revision; -1 lets any revision through and is restored on each
     * session switch.
     */
    private var topRev = -1L

    /**
     * Counters advanced by live like events, top events and session switches; ladeMarke copies
     * them so startwerte can spot changes during a load.
     */
    private var revZahl = 0
    private var revTop = 0
    private var revSitzung = 0

    /** Kurzzeitiges Sitzungs-Gedächtnis: ein alter Snapshot darf die neue Anzeige nicht überschreiben. */
    private val alteSitzungen = ArrayDeque<String>()

    private var gesamt = 0L
    private var eigene = 0L
    private var fuellung = 0
    private var zielIdx = -1
    private var top: List<TopLiker> = emptyList()

    fun ansicht(): HerzleisteAnsicht =
        HerzleisteAnsicht(
            fuellung = fuellung,
            gesamt = gesamt,
            eigene = eigene,
            top = top,
        )

    fun ladeMarke(): HerzleisteLadeMarke =
        HerzleisteLadeMarke(revZahl, revTop, revSitzung)

    /**
     * A blank argument or an unset room counts as a match; otherwise rooms compare
     * case-insensitively after trimming.
     */
    fun gehoertZumRaum(raum: String?): Boolean {
        val alt = raum?.trim().orEmpty()
        return alt.isBlank() || this.raum.isBlank() || alt.equals(this.raum, ignoreCase = true)
    }

    fun eigenerTipp(): List<HerzleisteEffekt> {
        if (rolle != HerzleisteRolle.ZUSCHAUER) return emptyList()
        eigene += 1
        return listOf(fuellen(1))
    }

    fun raumSetzen(neu: String): Boolean {
        val sauber = neu.trim()
        // Returns false for a blank or unchanged room; a real change also forgets the session and
        // its history and resets the display.
        if (sauber.isBlank() || sauber.equals(raum, ignoreCase = true)) return false
        raum = sauber
        sitzung = null
        alteSitzungen.clear()
        zuruecksetzen()
        return true
    }

    /**
     * Wendet einen geparsten Likes-Snapshot an.
     *
     * @return ein Ergebnis mit angenommen = false, wenn der Snapshot nicht zum aktuellen Raum
     * oder zur aktuellen Sitzung passt und nicht verwendet werden darf.
     */
    fun startwerte(
        fuerRaum: String,
        marke: HerzleisteLadeMarke,
        gebunden: Boolean,
        sitzung: String?,
        gesamt: Long,
        liste: List<TopLiker>,
        rev: Long? = null,
    ): HerzleisteStartErgebnis {
        if (!fuerRaum.trim().equals(raum, ignoreCase = false) || !gebunden) {
            return HerzleisteStartErgebnis(uebernommen = false, effekte = emptyList())
        }
        val bereinigteSitzung = sitzung?.trim()?.takeIf { it.isNotEmpty() }
        if (revSitzung != marke.sitzung) {
            // Die Sitzung hat sich seit dem Laden geändert: nur bei gleicher Sitzungs-ID weitermachen.
            if ((bereinigteSitzung ?: "") != (this.sitzung ?: "")) {
                return HerzleisteStartErgebnis(uebernommen = false, effekte = listOf(HerzleisteEffekt.Abgleichen))
            }
        }
        if (abgeloest(bereinigteSitzung)) return HerzleisteStartErgebnis(uebernommen = false, effekte = emptyList())

        val neueSitzung = sitzungPruefen(bereinigteSitzung)
        // The total applies only if no like event arrived since the mark: with mark zahl 3 and two
        // likeStand calls since, revZahl is 5 and the live total stays.
        if (neueSitzung || revZahl == marke.zahl) zielSetzen(gesamt.coerceAtLeast(0), empfangen = false)
        val revAkzeptiert = rev == null || rev >= topRev
        // Only the host keeps the list, and only if its revision is not older and no top event
        // arrived since the mark, unless a new session began.
        if (rolle == HerzleisteRolle.HOST && revAkzeptiert && (neueSitzung || revTop == marke.top)) {
            rev?.let { topRev = it }
            this.top = liste.take(10)
        }
        // After a session switch, live events counted since the mark ask for a new sync.
        val effekte = if (neueSitzung && (revZahl != marke.zahl || revTop != marke.top)) {
            listOf(HerzleisteEffekt.Abgleichen)
        } else {
            emptyList()
        }
        return HerzleisteStartErgebnis(uebernommen = true, effekte = effekte)
    }

    /** Neuer Like-Stand: der Host füllt die Leiste zusätzlich um einen Schritt. */
    fun likeStand(gesamt: Long?): List<HerzleisteEffekt> {
        val effekte = mutableListOf<HerzleisteEffekt>()
        if (gesamt != null && gesamt > 0) {
            // A lower total asks for a sync without bumping revZahl; null or non-positive totals
            // only cause the host's fill step.
            if (gesamt < this.gesamt) effekte += HerzleisteEffekt.Abgleichen
            else {
                revZahl++
                zielSetzen(gesamt, empfangen = true)?.let { effekte += it }
            }
        }
        if (rolle == HerzleisteRolle.HOST) {
            effekte += fuellen(1)
        }
        return effekte
    }

    /** Übernimmt eine neue Top-Liste; veraltete Revisionen werden ignoriert. */
    fun topEreignis(
        sitzung: String?,
        liste: List<TopLiker>,
        rev: Long? = null,
    ): List<HerzleisteEffekt> {
        if (abgeloest(sitzung)) return emptyList()
        val effekte = mutableListOf<HerzleisteEffekt>()
        if (sitzungPruefen(sitzung)) effekte += HerzleisteEffekt.Abgleichen
        // An outdated revision keeps the session-switch effect but neither bumps revTop nor
        // replaces the list.
        if (rev != null && rev < topRev) return effekte
        rev?.let { topRev = it }
        revTop++
        if (rolle == HerzleisteRolle.HOST) this.top = liste.take(10)
        return effekte
    }

    private fun fuellen(schritte: Int): HerzleisteEffekt {
        fuellung += schritte
        // Example: fill 9 plus one step reaches 10, wraps to 0 and yields Voll with the host's
        // total or the viewer's own count.
        return if (fuellung >= 10) {
            fuellung %= 10
            HerzleisteEffekt.Voll(if (rolle == HerzleisteRolle.HOST) gesamt else eigene)
        } else {
            HerzleisteEffekt.Bump
        }
    }

    private fun zielSetzen(gesamt: Long, empfangen: Boolean): HerzleisteEffekt? {
        val neuesGesamt = gesamt.coerceAtLeast(0)
        if (neuesGesamt < this.gesamt && empfangen) return null
        val altGesamt = this.gesamt
        this.gesamt = neuesGesamt
        val neuerZiel = HerzleisteRechnung.zielIndex(neuesGesamt)
        // A celebration needs a received total, an earlier target and a non-zero old total; it
        // carries the targets below and at the new index.
        val feier = if (empfangen && zielIdx >= 0 && neuerZiel > zielIdx && altGesamt > 0) {
            HerzleisteEffekt.Feier(HerzleisteRechnung.ZIELE[neuerZiel - 1], HerzleisteRechnung.ZIELE[neuerZiel])
        } else null
        zielIdx = neuerZiel
        return feier
    }

    private fun sitzungPruefen(neu: String?): Boolean {
        val sauber = neu?.trim()?.takeIf { it.isNotEmpty() } ?: return false
        if (sitzung == sauber) return false
        val war = sitzung
        if (war != null) {
            // Die abgelöste Sitzung kommt ans Ende der Warteschlange; es bleiben höchstens 8.
            alteSitzungen.remove(war)
            alteSitzungen.addLast(war)
            while (alteSitzungen.size > 8) {
                alteSitzungen.removeFirst()
            }
        }
        sitzung = sauber
        // The new session counts as a change for startwerte, and its first top revision is
        // accepted whatever its value.
        revSitzung++
        topRev = -1L
        // Adopting the first session keeps current values and returns false; only replacing one
        // resets and reports true.
        if (war != null) {
            zuruecksetzen()
            return true
        }
        return false
    }

    private fun abgeloest(sitzung: String?): Boolean {
        val sauber = sitzung?.trim()?.takeIf { it.isNotEmpty() }
        return sauber != null && sauber != this.sitzung && sauber in alteSitzungen
    }

    private fun zuruecksetzen() {
        gesamt = 0
        eigene = 0
        fuellung = 0
        zielIdx = -1
        zielSetzen(0, empfangen = false)
        top = emptyList()
    }
}
