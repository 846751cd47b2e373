package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.parseBattleTeams

/**
 * Summe des Teams mit dem Schlüssel [name]; fehlt es, ist das Ergebnis null.
 */
private fun summe(teams: Map<String, BattleTeam>, name: String?): Int? =
    teams.entries.firstOrNull { it.key == name }?.value?.total

/**
 * Lädt die Battle-Teams per HTTP nach. Fehler oder leere Antworten ändern nichts;
 * sonst werden die Teams gesetzt und, falls derselbe Stand inaktiv im Feed steht,
 * dessen Punkte aus den Team-Summen übernommen.
 */
internal suspend fun feedSiegesumlaufTeamsLaden(stand: FeedDuellStand, model: StreamFeedViewModel) {
    // Any exception, including a failed request or parse, yields an empty map.
    val teams: Map<String, BattleTeam> = runCatching {
        val response = model.api.duellTeams(stand.battleId)
        if (response.isSuccessful) {
            parseBattleTeams(response.body()?.string())
        } else {
            emptyMap()
        }
    }.getOrDefault(emptyMap())
    // With no teams, nothing is stored and the feed keeps its points.
    if (teams.isEmpty()) {
        return
    }
    DuellZentrale.teamsSetzen(stand.battleId, teams)
    val aktuell = model._feedDuell.value
    // Only an inactive duel with the same battleId gets its scores replaced.
    if (aktuell != null && aktuell.battleId == stand.battleId && !aktuell.aktiv) {
        // A team missing from the map keeps its old score; a missing gegner leaves gegnerPunkte
        // unchanged.
        model._feedDuell.value = aktuell.copy(
            meinePunkte = summe(teams, aktuell.raum) ?: aktuell.meinePunkte,
            gegnerPunkte = summe(teams, aktuell.gegner) ?: aktuell.gegnerPunkte,
        )
    }
}
