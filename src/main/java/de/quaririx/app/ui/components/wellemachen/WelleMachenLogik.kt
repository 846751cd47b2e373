package de.quaririx.app.ui.components.wellemachen

import kotlin.math.max

/**
 * Reine Mach-welle-Logik — ohne Android-Abhängigkeiten und jederzeit
 * unit-testbar.
 */
class WelleMachenLogik(val rolle: WelleMachenRolle) {
    private var count: Long = 0L                  // fortlaufender Antriebs-Zähler
    private var n: Int = 0                        // Anzeige-n der laufenden Runde
    private var schwelle: Int = 2
    var sitzung: String? = null                   // bekannte Sitzung
        private set
    // Stale-Drop über die Revision.
    private var rev: Long = 0L
    // Verfalls-Zähler: nur der JÜNGSTE Timer darf auf Null setzen.
    private var verfallGen: Int = 0
    var verfall: WelleVerfall? = null
        private set
    // Generation des aktuellen Ladeversuchs; Antworten älterer Generationen
    // tragen nichts mehr nach.
    private var ladeGen: Int = 0
    var raum: String = ""
        private set
    var raumGen: Int = 0
        private set

    /** Aktueller Anzeige-Snapshot für die UI. */
    fun ansicht(): WelleMachenAnsicht = WelleMachenAnsicht(count, n, schwelle)

    /** Antriebs-Rahmenwelle (Δ/Tap) senden (nur Zuschauer mit Raum). */
    fun darfTippen(): Boolean = rolle == WelleMachenRolle.ZUSCHAUER && raum.isNotBlank()

    /** tage/tap-Frame gehört zu diesem Raum? Leere Werte gelten konservativ als zugehörig. */
    fun gehoertZumRaum(fuerRaum: String?): Boolean {
        val gesendet = fuerRaum?.trim().orEmpty()
        return gesendet.isBlank() || raum.isBlank() || gesendet.equals(raum, ignoreCase = true)
    }

    /** Neuer Ladeversuch — ältere Antworter sind verwaist. */
    fun ladeBeginn(): Int = ++ladeGen

    /** Raum setzen/wechseln — alter Raum/Zähler/Impulse werden verworfen. */
    fun raumSetzen(neu: String): Boolean {
        val sauber = neu.trim()
        // Setting the same room again, ignoring case, does nothing and resets nothing.
        if (sauber.isBlank() || sauber.equals(raum, ignoreCase = true)) return false
        raum = sauber
        sitzung = null
        rev = 0L
        count = 0L
        n = 0
        schwelle = 2
        raumGen += 1
        // This also orphans pending startwerte answers from the old room.
        ladeGen += 1   // ältere Antworter sind verwaist
        schwungSetzen(0, null, 0L)
        return true
    }

    /** Schwung-Frame übernehmen; veraltete Sitzung, Zähler oder Revision werden verworfen. */
    fun schwung(
        session: String?,
        neuN: Int,
        neueSchwelle: Int?,
        count: Long? = null,
        fenster: Long? = null,
        rev: Long? = null,
    ): Boolean {
        // The session check comes first because a newer session resets count and rev, which lets
        // its lower count pass the next checks.
        if (sitzungPruefen(session) == SitzungsPruefung.ALT) return false
        if (count != null && count < this.count) return false
        if (!revNeu(rev)) return false
        val dauer = fenster?.takeIf { it > 0L } ?: 3000L
        schwungSetzen(neuN, neueSchwelle, dauer)
        return true
    }

    /** Sitzung vergleichen ([sitzung]); Frames einer älteren Sitzung werden verworfen. */
    fun sitzungPruefen(neu: String?): SitzungsPruefung {
        val eingang = neu?.trim()
        // A null or blank session counts as matching and never replaces the known one.
        if (eingang.isNullOrEmpty() || eingang == sitzung) return SitzungsPruefung.GLEICH
        val bekannt = sitzung
        if (bekannt != null && WelleMachenRechnung.istAelter(eingang, bekannt)) {
            return SitzungsPruefung.ALT
        }
        val bekanntVorhanden = sitzung != null
        sitzung = eingang
        rev = 0L
        // The first known session is simply adopted. Only a switch between two sessions clears
        // count and n, and schwelle is kept.
        return if (!bekanntVorhanden) {
            SitzungsPruefung.GLEICH
        } else {
            count = 0L
            schwungSetzen(0, null, 0L)
            SitzungsPruefung.NEU
        }
    }

    private fun revNeu(neu: Long?): Boolean {
        // A missing or non-positive rev is always accepted and leaves the stored rev unchanged. An
        // equal rev passes too.
        if (neu == null || neu <= 0L) return true
        if (neu < rev) return false
        rev = neu
        return true
    }

    /** n/schwelle setzen + Verfall neu takten (200 ms Puffer auf das Fenster). */
    private fun schwungSetzen(neu: Int, neueSchwelle: Int?, fenster: Long) {
        n = neu.coerceAtLeast(0)
        if (neueSchwelle != null && neueSchwelle > 0) schwelle = neueSchwelle
        verfallGen += 1
        // Every call bumps verfallGen, so older timers become void even when no new one is set. A
        // fenster of 3000 gives 3200 ms.
        verfall = if (n > 0 && fenster > 0L) WelleVerfall(verfallGen, fenster + 200L)
        else null
    }

    /** Sitzung/count/Rundenparameter aus join/start verwenden ([startwerte]). */
    fun startwerte(generation: Int, fuerRaum: String, join: Boolean, session: String?, count: Long, schwelle: Int?): Boolean {
        // Answers are matched to the load attempt (ladeGen), not raumGen. The room must match
        // exactly after trim, and non-join answers never apply.
        if (generation != ladeGen || fuerRaum.trim() != raum || !join) return false
        if (sitzungPruefen(session) == SitzungsPruefung.ALT) return false
        // count only rises here, so a lower start count never rewinds it.
        if (count > this.count) this.count = count
        if (schwelle != null && schwelle > 0) this.schwelle = schwelle
        return true
    }

    /** Antriebs-Rückmeldung semantisch verarbeiten ([tippAntwort]); Timer bleibt beim Host. */
    fun tippAntwort(fuerRaum: String, generation: Int, antwort: WelleTippAntwort?): WelleMachenHinweis? {
        antwort ?: return null
        // raumGen changes only on a room switch, so a new ladeBeginn does not orphan tap answers.
        if (generation != raumGen || fuerRaum.trim() != raum) return null
        if (antwort is WelleTippAntwort.Ok) {
            // Antworten aus einem anderen Raum oder einer alten Sitzung werden verworfen.
            if (!antwort.roomId.isNullOrBlank() && antwort.roomId.trim() != raum) return null
            if (antwort.session != null && sitzungPruefen(antwort.session) == SitzungsPruefung.ALT) {
                return null
            }
            if (antwort.count != null && antwort.count < count) return null
            // Reine Rundenantworten müssen eine aktuelle Revision tragen ([revNeu]).
            if (!antwort.welle && !antwort.pause && !revNeu(antwort.rev)) return null
        }
        return when (antwort) {
            is WelleTippAntwort.Fehler -> when (antwort.error) {
                "offline" -> WelleMachenHinweis.Offline
                "login_required" -> WelleMachenHinweis.Anmelden
                else -> null
            }
            WelleTippAntwort.KeineVerbindung -> WelleMachenHinweis.Verbindung
            is WelleTippAntwort.Ok -> {
                if (antwort.pause) {
                    return WelleMachenHinweis.Pause
                }
                val neuN = antwort.n
                if (!antwort.welle && neuN != null) {
                    // Anzeige-n nur NACHZIEHEN, nie senken.
                    schwungSetzen(max(n, neuN.coerceAtLeast(0)), antwort.schwelle, 3000L)
                    // Rest is reported only below the threshold, e.g. n=1 with schwelle=2.
                    if (n < schwelle) return WelleMachenHinweis.Rest(n, schwelle)
                }
                null
            }
        }
    }

    /** Verfall prüfen ([verfall]): n→0, aber nur für den jüngsten Timer. */
    fun verfallen(generation: Int): Boolean {
        if (generation != verfallGen || verfall == null) return false
        verfall = null
        n = 0
        return true
    }

    /** Welle: Zähler + Anzeige atomar. */
    fun welle(session: String?, count: Long, teilnehmer: Int, rev: Long? = null): WelleMachenRollen? {
        // Stale-Drop: Welle einer älteren Sitzung oder mit kleinerem Zähler
        // darf den aktuellen Zähler nicht senken.
        if (sitzungPruefen(session) == SitzungsPruefung.ALT) return null
        if (count < this.count) return null
        // An equal count is accepted. count advances even when rev is stale; only the n reset
        // depends on rev.
        this.count = count
        // N-Reset nur bei aktueller Revision ([revNeu]).
        if (revNeu(rev)) {
            schwungSetzen(0, null, 0L)
        }
        return WelleMachenRollen(this.count, teilnehmer.coerceAtLeast(0))
    }

    enum class SitzungsPruefung { GLEICH, NEU, ALT }
}
