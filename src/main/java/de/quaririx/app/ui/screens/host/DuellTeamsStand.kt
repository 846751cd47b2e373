package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleTeam

/**
 * Stand der Teams eines Battles, nach Team-Schlüssel.
 */
data class DuellTeamsStand(
    val battleId: String,
    val teams: Map<String, BattleTeam>,
)
