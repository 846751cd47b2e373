package de.quaririx.app.data.planer

/**
 * Planer-Sicht mit Planungen, Ablage und veröffentlichten Einträgen.
 */
data class Kalender(
    val planungen: List<Beitrag> = emptyList(),
    val ablage: List<Beitrag> = emptyList(),
    val veroeffentlicht: List<VeroeffentlichtEintrag> = emptyList(),
)
