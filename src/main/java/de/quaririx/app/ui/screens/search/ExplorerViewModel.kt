/*
 * Loads explorer data and publishes it as one ExplorerState stream. Creating the model starts a
 * load, refresh repeats it, and selectTab only changes the tab. Each load runs in viewModelScope
 * and first marks loading. It then fetches the streamers, the weekly streamer leaderboard, the
 * galaxy war and the galaxy KE data one after another, and writes all four results in a single
 * state update. Each fetch fails on its own and leaves its empty or null default.
 */
package de.quaririx.app.ui.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.GalaxyKEResponse
import de.quaririx.app.data.remote.GalaxyWarResponse
import de.quaririx.app.data.remote.LeaderboardEntry
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.StreamerEntry
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExplorerViewModel @Inject constructor(
    private val api: StreamApiService,
    private val communityApi: CommunityApiService,
) : ViewModel() {

    /**
     * Only this class writes the state, and each write replaces the whole snapshot via copy, so
     * fields that are not named, such as selectedTab, keep their values.
     */
    private val _state = MutableStateFlow(ExplorerState())
    val state: StateFlow<ExplorerState> = _state.asStateFlow()

    init {
        loadAll()
    }

    private fun loadAll() {
        viewModelScope.launch {
            // Clearing error here lets a successful reload remove an earlier failure message,
            // since the final copy below leaves it null.
            _state.value = _state.value.copy(isLoading = true, error = null)
            try {
                // Alle Calls einzeln fangen — kein Fehler bringt ANDERE Calls zum Absturz
                // Live Streamers
                var live: List<StreamerEntry> = emptyList()
                try {
                    val r = api.getStreamers()
                    // A non-2xx reply or a missing body both give an empty list, just as a thrown
                    // exception does.
                    if (r.isSuccessful) live = r.body()?.streamers ?: emptyList()
                } catch (e: Exception) {
                    android.util.Log.w("Explorer", "Streamers load failed", e)
                }

                // Leaderboard
                var lb: List<LeaderboardEntry> = emptyList()
                try {
                    val r = api.getLeaderboard(period = "week", type = "streamers")
                    if (r.isSuccessful) lb = r.body()?.leaderboard ?: emptyList()
                } catch (e: Exception) {
                    android.util.Log.w("Explorer", "Leaderboard load failed", e)
                }

                // Galaxy War — nur dieser Call ist bei einem Fehler betroffen
                var gw: GalaxyWarResponse? = null
                try {
                    val r = api.getGalaxyWar()
                    if (r.isSuccessful) gw = r.body()
                } catch (e: Exception) {
                    android.util.Log.w("Explorer", "Galaxy war load failed", e)
                }

                // Galaxy KE
                var gke: GalaxyKEResponse? = null
                try {
                    val r = api.getGalaxyKE()
                    if (r.isSuccessful) gke = r.body()
                } catch (e: Exception) {
                    android.util.Log.w("Explorer", "Galaxy KE load failed", e)
                }

                // This is written once, after all four calls, so observers never see a partly
                // filled result; if only the leaderboard failed, lb stays empty while the other
                // three show data.
                _state.value = _state.value.copy(
                    isLoading = false,
                    liveStreamers = live,
                    leaderboard = lb,
                    galaxyWar = gw,
                    galaxyKE = gke,
                )
            } catch (e: Exception) {
                android.util.Log.e("Explorer", "Fatal error", e)
                // e.message can be null, so error may still be null after this branch.
                _state.value = _state.value.copy(isLoading = false, error = e.message)
            }
        }
    }

    fun refresh() = loadAll()

    fun selectTab(tab: ExplorerTab) {
        _state.value = _state.value.copy(selectedTab = tab)
    }
}
