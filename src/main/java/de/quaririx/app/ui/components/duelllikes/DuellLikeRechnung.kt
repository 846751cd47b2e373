package de.quaririx.app.ui.components.duelllikes

/**
 * Rechenlogik fuer Duell-Likes: `count` ist der Zaehler des Servers,
 * zusammengefuehrt wird per max.
 */
object DuellLikeRechnung {

    const val MAX_HERZEN_JE_SCHUB = 5

    /**
     * Gehoert der Stand zum aktiven Duell? Nur wenn eine Duell-Id gegeben ist,
     * der Stand aktiv ist und seine battleId passt.
     */
    fun aktivFuer(stand: DuellLikeStand, aktiveDuellId: String?): Boolean =
        !aktiveDuellId.isNullOrBlank() && stand.aktiv && stand.battleId == aktiveDuellId

    /**
     * Setzt ein Like-Ereignis in den Stand um und liefert die Zahl der
     * fliegenden Herzen (`count - prevCount` bei bekanntem Vorstand, sonst `n`,
     * gedeckelt auf 1..[MAX_HERZEN_JE_SCHUB]).
     */
    fun anwenden(stand: DuellLikeStand, ereignis: DuellLikeEreignis): Pair<DuellLikeStand, Int> {
        // Room keys are stored lowercase, so lookups ignore case.
        val raum = ereignis.roomId.lowercase()
        // A different battleId starts an empty stand; earlier rooms are dropped.
        val aktuell = if (stand.battleId == ereignis.battleId) stand
        else DuellLikeStand(battleId = ereignis.battleId)
        val vorher = aktuell.likes[raum]
        // Kein hoeherer Zaehlerstand: kein neues Like, kein Herzenflug.
        if (vorher != null && ereignis.count <= vorher) {
            // Duplicate or stale events still mark the stand active.
            return aktuell.copy(aktiv = true) to 0
        }
        val neuerStand = aktuell.copy(
            likes = aktuell.likes + (raum to ereignis.count),
            aktiv = true,
        )
        // A room seen for the first time has no baseline, so the event's n is used.
        val sprung = if (vorher == null) ereignis.n.toLong()
        else ereignis.count - vorher
        // Example: previous 10, count 13 gives 3 hearts; count 30 is capped at 5.
        val herzen = sprung.coerceIn(1, MAX_HERZEN_JE_SCHUB.toLong()).toInt()
        return neuerStand to herzen
    }

    /** Nimmt einen Startwert mit Likes auf (`max`-Merge). */
    fun startwert(
        stand: DuellLikeStand,
        battleId: String,
        likes: Map<String, Long>,
    ): DuellLikeStand {
        val aktuell = if (stand.battleId == battleId) stand
        else DuellLikeStand(battleId = battleId)
        val zusammengefuehrt = aktuell.likes.toMutableMap()
        likes.forEach { (raum, count) ->
            zusammengefuehrt[raum] = maxOf(zusammengefuehrt[raum] ?: 0L, count)
        }
        return aktuell.copy(likes = zusammengefuehrt, aktiv = true)
    }
}
