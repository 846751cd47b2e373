package de.quaririx.app.data.tiefraum

/** Der ganze Stand: Anzahl, Kosmetik-Einträge und die aktive Kosmetik. */
data class SeesterneStand(
    val anzahl: Int,
    val kosmetik: List<KosmetikEintrag>,
    val aktiv: Kosmetik,
)
