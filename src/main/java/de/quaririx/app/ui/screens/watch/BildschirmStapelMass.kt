/*
 * Holds two stacked bands' positions; chatOben is where the lower band ends.
 */
package de.quaririx.app.ui.screens.watch

data class BildschirmStapelMass(
    val bildschirmOben: Float,
    val bildschirmHoehe: Float,
    val kameraOben: Float,
    val kameraHoehe: Float,
) {
    val chatOben: Float get() = kameraOben + kameraHoehe
}
