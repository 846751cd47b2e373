/*
 * Only roomId is required; total and members default to zero and empty.
 */
package de.quaririx.app.data.model

data class BattleTeam(
    val roomId: String,
    val total: Int = 0,
    val mitglieder: List<BattleMitglied> = emptyList()
)
