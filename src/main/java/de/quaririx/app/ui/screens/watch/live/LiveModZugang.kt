package de.quaririx.app.ui.screens.watch.live

/**
 * Mod-Aktionen für einen Live-User richten sich nach dem Live-RECHT —
 * nicht nach "bin ich Host?".
 */
class LiveModZugang(
    val status: LiveModStatus,
    val rollen: Map<String, String> = emptyMap(),
    val eigenerName: String? = null,
    val hostName: String? = null,
    val aktion: (aktion: String, username: String, dauer: Int, fertig: (Boolean, String?) -> Unit) -> Unit,
) {
    private fun gleich(s: String, u: String?) =
        !u.isNullOrBlank() && s.trim().removePrefix("@").equals(u.trim().removePrefix("@"), true)

    /** Ziel-User, den man mit Mod-Rechten anfassen kann (nicht ich selbst, nicht der Host). */
    fun istZiel(username: String) =
        username.isNotBlank() && liveKarteFuer(username) != null &&
            !gleich(username, eigenerName) && !gleich(username, hostName)

    /** Stufe des Users aus der gelieferten Rollenkarte; null, wenn nicht enthalten. */
    fun stufe(username: String): String? = rollen[username.trim().lowercase()]

    /** Aktionen öffnen, wenn ich irgendein Mod-Recht habe UND das Ziel weder ich noch der Host ist. */
    fun zeigtAktionen(username: String) = status.darfEtwas && istZiel(username)
}
