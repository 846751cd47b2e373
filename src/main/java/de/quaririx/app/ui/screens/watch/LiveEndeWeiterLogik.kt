package de.quaririx.app.ui.screens.watch

/** Reine Entscheidung, wie es nach dem Ende einer Live-Sitzung weitergeht. */
object LiveEndeWeiterLogik {
    /** Wie lange der Hinweis mindestens steht. */
    const val HINWEIS_MS = 2000L

    enum class Weg { AUTO_WISCH, NICHTS, ALTER_WEG }

    /** Getrimmter zweiter Nachbar, sofern nicht leer und nicht der Raum selbst. */
    fun nachbar(raum: String, nachbarn: Pair<String?, String?>): String? =
        nachbarn.second?.trim()?.takeIf { it.isNotEmpty() && !it.equals(raum.trim(), ignoreCase = true) }

    /** Ziel für den automatischen Wechsel: nur mit Nachbar, und nur ein Kandidat, der nicht der Raum selbst ist. */
    fun autoZiel(raum: String, nachbar: String?, kandidat: String?): String? =
        if (nachbar.isNullOrBlank() || kandidat.isNullOrBlank()) null
        else kandidat.trim().takeIf { it.isNotEmpty() && !it.equals(raum.trim(), ignoreCase = true) }

    /** Nutzerwechsel geht vor; sonst automatischer Wechsel, wenn erlaubt und ein Nachbar da ist. */
    fun entscheide(nachbar: String?, nutzerHatRaumGewechselt: Boolean, nachbarnErlaubt: Boolean): Weg = when {
        // A user switch wins even when neighbours are allowed.
        nutzerHatRaumGewechselt -> Weg.NICHTS
        nachbarnErlaubt && !nachbar.isNullOrBlank() -> Weg.AUTO_WISCH
        else -> Weg.ALTER_WEG
    }

    /** Erster Nachbar nur, wenn er noch live ist; zweiter ist das Auto-Ziel. */
    fun bereinigteNachbarn(raum: String, roh: Pair<String?, String?>, gesichert: String?, nochLive: (String) -> Boolean): Pair<String?, String?> {
        // Dropped when empty, equal to the room ignoring case, or no longer live.
        val zuHause = roh.first?.trim()?.takeIf { it.isNotEmpty() && !it.equals(raum.trim(), true) && nochLive(it) }
        // The second value is the candidate, not roh.second. It is set only if roh.second is a
        // valid neighbour.
        return zuHause to autoZiel(raum, nachbar(raum, roh), gesichert)
    }
}
