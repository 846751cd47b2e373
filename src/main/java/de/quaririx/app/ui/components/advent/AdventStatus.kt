package de.quaririx.app.ui.components.advent

/**
 * Status der Adventszeit.
 */
data class AdventStatus(
    val aktiv: Boolean,
    val heute: Int,
    val minZuschauenSek: Int,
    val kalender: List<AdventKalenderTag>,
    val offeneTage: Set<Int>,
    val sterne: Int,
    val heuteOffen: Boolean,
    val angemeldet: Boolean,
    val hostToerchen: Int,
    val hostBonus: Int,
    val hostMax: Int,
)
