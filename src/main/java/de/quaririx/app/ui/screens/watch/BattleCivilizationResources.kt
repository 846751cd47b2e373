/*
 * Holds five resource amounts for one battle side, each defaulting to zero.
 */
package de.quaririx.app.ui.screens.watch

data class BattleCivilizationResources(
    val energy: Double = 0.0,
    val culture: Double = 0.0,
    val trust: Double = 0.0,
    val power: Double = 0.0,
    val knowledge: Double = 0.0
)
