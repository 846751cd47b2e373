package de.quaririx.app.ui.screens.shared

/**
 * Welche Hilfslinien eingeblendet werden. Standard: alle aus.
 */
data class RealityHilfslinien(
    val links: Boolean = false,
    val rechts: Boolean = false,
    val mitte: Boolean = false,
    val oben: Boolean = false,
    val unten: Boolean = false,
) {
    /** Werden überhaupt Linien gezeichnet? */
    val irgendeine: Boolean get() = links || rechts || mitte || oben || unten
}
