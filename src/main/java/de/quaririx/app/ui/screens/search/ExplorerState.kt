/*
 * Holds one immutable snapshot of the explorer screen: four loaded data sets, the chosen tab, a
 * loading flag and an error message, with defaults giving an empty, idle LIVE_NOW screen.
 */
package de.quaririx.app.ui.screens.search

import de.quaririx.app.data.remote.GalaxyKEResponse
import de.quaririx.app.data.remote.GalaxyWarResponse
import de.quaririx.app.data.remote.LeaderboardEntry
import de.quaririx.app.data.remote.StreamerEntry

data class ExplorerState(
    val liveStreamers: List<StreamerEntry> = emptyList(),
    val leaderboard: List<LeaderboardEntry> = emptyList(),
    val galaxyWar: GalaxyWarResponse? = null,
    val galaxyKE: GalaxyKEResponse? = null,
    val selectedTab: ExplorerTab = ExplorerTab.LIVE_NOW,
    val isLoading: Boolean = false,
    val error: String? = null,
)
