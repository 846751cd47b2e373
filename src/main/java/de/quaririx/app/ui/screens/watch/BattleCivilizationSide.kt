/*
 * Describes one side of a battle: its room, member count and optional civilization details.
 */
package de.quaririx.app.ui.screens.watch

data class BattleCivilizationSide(
    val side: String,
    val roomId: String,
    val memberCount: Int = 0,
    val civilizationId: String? = null,
    val civilizationName: String? = null,
    val civilizationEmoji: String? = null,
    val civilizationColorPrimary: String? = null
)
