package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.host.DuellUhr

/**
 * Reine Logik des Feed-Duells: Teilnehmer-Auswahl, Punkte-Zuordnung und
 * Runden-Übernahme.
 */
object FeedDuellLogik {

    /** Takt der Feed-Abfrage in Millisekunden. */
    const val TAKT_MS = 3_000L

    /** Vergleich ohne Leerraum an den Enden und ohne Gross-/Kleinschreibung. */
    private fun gleich(a: String?, b: String?): Boolean =
        a != null && b != null && a.trim().equals(b.trim(), ignoreCase = true)

    /** Liest den Punktestand eines Raums, tolerant gegen Schreibvarianten. */
    private fun punkte(map: Map<String, Double>, schluessel: String): Int? =
        map.entries.firstOrNull { gleich(it.key, schluessel) }?.value?.let { Math.round(it).toInt() }

    /**
     * Baut den Duell-Stand aus einer Server-Antwort.
     *
     * Der Gegner ist bevorzugt [gegnerVorschlag], sonst der erste andere Raum aus [raeume].
     * Liefert null, wenn die Antwort nicht ok ist, keine battleId hat oder keine
     * Gegnerseite bekannt ist.
     */
    fun ausAntwort(
        raum: String,
        antwortOk: Boolean,
        battleId: String,
        raeume: List<String>,
        scores: Map<String, Double>,
        gegnerVorschlag: String?,
        dauerMs: Long,
        jetzt: Long,
        rundeAngefragt: Int,
        bezugMs: Long,
        stand: FeedDuellStand?,
    ): FeedDuellStand? {
        // A blank battleId yields null even when a known state exists, so callers lose the state
        // rather than keep it.
        if (!antwortOk || battleId.isBlank()) return null
        // The opponent is never the own room, compared trimmed and case-insensitively; a blank
        // suggestion falls through to the room list.
        val gegner = gegnerVorschlag?.takeIf { it.isNotBlank() && !gleich(it, raum) }
            ?: raeume.firstOrNull { it.isNotBlank() && !gleich(it, raum) }
            ?: return null
        // The known state is reused only for the same battle and room; otherwise its points, end
        // time and challenger are ignored.
        val eigen = stand?.takeIf { it.battleId == battleId && gleich(it.raum, raum) }
        // Requested rounds of 0 or below count as round 1.
        val rundeMin = if (rundeAngefragt < 1) 1 else rundeAngefragt
        // Example: known round 3, requested round 2, so the round stays 3 and keeps its end time.
        val istFortschritt = eigen != null && rundeMin < eigen.runde
        // Ist der bekannte Stand schon in einer späteren Runde, bleibt seine Endzeit.
        val endeLokal = when {
            istFortschritt -> eigen!!.endeLokal
            dauerMs > 0 -> DuellUhr.endeLokal(dauerMs, jetzt, 0L, bezugMs)
            else -> eigen?.endeLokal ?: 0L
        }
        // Scores are rounded, so 12.5 becomes 13. A side missing from the response keeps its known
        // points, otherwise 0.
        val meinePunkte = punkte(scores, raum) ?: eigen?.meinePunkte ?: 0
        val gegnerPunkte = punkte(scores, gegner) ?: eigen?.gegnerPunkte ?: 0
        return FeedDuellStand(
            raum = raum, battleId = battleId, gegner = gegner,
            meinePunkte = meinePunkte, gegnerPunkte = gegnerPunkte,
            endeLokal = endeLokal,
            runde = if (istFortschritt) eigen!!.runde else rundeMin,
            aktiv = true,
            // Erster nicht-leerer Raum gilt als Herausforderer; sonst bleibt der gemerkte.
            herausforderer = raeume.firstOrNull { it.isNotBlank() }
                ?: eigen?.herausforderer ?: "",
        )
    }

    /**
     * Punkte des laufenden Stands aus einer Stichprobe übernehmen, sofern
     * [battleId] leer ist oder zum Stand passt.
     */
    fun mitPunkten(
        stand: FeedDuellStand?,
        battleId: String,
        scores: Map<String, Int>,
    ): FeedDuellStand? {
        // A blank battleId matches any state. A null state stays null.
        if (stand == null || (battleId.isNotBlank() && battleId != stand.battleId)) return stand
        // If several keys differ only in case or spacing, the first entry wins.
        val meine = scores.entries.firstOrNull { gleich(it.key, stand.raum) }?.value
        val gegner = scores.entries.firstOrNull { gleich(it.key, stand.gegner) }?.value
        if (meine == null && gegner == null) return stand
        return stand.copy(
            meinePunkte = meine ?: stand.meinePunkte,
            gegnerPunkte = gegner ?: stand.gegnerPunkte,
        )
    }

    /**
     * Endzeit (lokal) und Runde einer Stichprobe übernehmen, sofern [battleId]
     * passt, [endeLokal] gesetzt ist und [DuellUhr.rundeGilt] die Runde gelten lässt.
     */
    fun mitUhr(
        stand: FeedDuellStand?,
        battleId: String,
        endeLokal: Long,
        runde: Int?,
        beginntMitEins: Boolean = false,
    ): FeedDuellStand? {
        // An end time of 0 or below counts as unset, and the state is returned unchanged.
        if (stand == null || (battleId.isNotBlank() && battleId != stand.battleId) || endeLokal <= 0L) return stand
        // Ohne gemeldete Runde: 1 oder 2, je nach beginntMitEins.
        val rundeNeu = if (runde != null && runde > 0) runde else if (beginntMitEins) 1 else 2
        if (!DuellUhr.rundeGilt(stand.battleId, stand.runde, battleId, rundeNeu, false)) return stand
        return stand.copy(endeLokal = endeLokal, runde = rundeNeu)
    }

    /** Soll die Feed-Abfrage laufen? Nur wenn aktiv und mindestens eine Bedingung gilt. */
    fun sollAbfragen(istAktiv: Boolean, hatRaum: Boolean, hatBattle: Boolean, hatGegner: Boolean, hatStand: Boolean): Boolean =
        istAktiv && (hatRaum || hatBattle || hatGegner || hatStand)
}
