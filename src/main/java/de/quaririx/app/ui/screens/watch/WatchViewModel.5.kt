package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityJoinOutcome
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.FollowRepository
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.eintritt.eintrittShowAbgleichen
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Watch-screen state for one room at a time; init may run again for another room and then switches
 * the current room.
 */
@HiltViewModel
class WatchViewModel @Inject constructor(
    private val api: StreamApiService,
    followRepository: FollowRepository,
    private val signaling: MediasoupSignaling,
    private val communityRepository: CommunityRepository,
) : ViewModel() {

    private var sessionStartMs = 0L

    private val _uiState = MutableStateFlow(WatchUiState())

    /** Aktueller Stream-Username. */
    private var currentRoomUsername = ""
    private val beitrittsDrossel = LiveBeitrittsDrossel()

    private val _streamCommunity = MutableStateFlow<Community?>(null)
    private val _hasJoinedCommunity = MutableStateFlow(false)
    private val _communityJoinInProgress = MutableStateFlow(false)
    private val _communityJoinRules = MutableStateFlow<String?>(null)
    private val _communityJoinPending = MutableStateFlow(false)

    /**
     * Only the session counters are zeroed here; other fields of the UI state carry over from the
     * previous room.
     */
    fun init(roomUsername: String) {
        currentRoomUsername = roomUsername
        sessionStartMs = System.currentTimeMillis()
        // Sitzungszähler des vorigen Raums zurücksetzen, übriger Zustand bleibt
        _uiState.value = _uiState.value.copy(
            viewerCount = 0,
            reconnectCount = 0,
            cumSeconds = 0L,
            coinsSpent = 0L,
            lastHeartbeatMs = 0L
        )
        
        // Lade Wallet-Balance
        viewModelScope.launch {
            loadWalletBalance()
        }
        
        // Beobachte Chat-Nachrichten im Hintergrund
        viewModelScope.launch { collectChat() }

        // Reaktionen, Pop-Ups und Chat-Einblendungen an den Socket anbinden
        startLiveErlebnisCollectors()
        // The join throttle starts fresh for every room.
        beitrittsDrossel.zuruecksetzen()

        // Geschenk-Katalog für den Verschenken-Picker laden
        viewModelScope.launch { loadGiftCatalog() }
        startHostStatsRefresh(roomUsername)
        // Raum-Emotes der gesehenen Sitzung für den Emote-Picker laden
        loadEmotesForRoom(roomUsername)
        signaling.connect()
        // joinRoom erst senden wenn Socket verbunden UND Raum noch aktuell ist
        viewModelScope.launch {
            signaling.isConnected.first { it }
            // The wait for a connection can outlast a room switch; if init ran again for another
            // room meanwhile, this stale join is dropped.
            if (currentRoomUsername == roomUsername) {
                signaling.joinRoom(roomUsername)
                Log.d("WatchViewModel", "joinRoom($roomUsername) sent")
            }
        }
        viewModelScope.launch { eintrittShowAbgleichen(api, roomUsername) }
        viewModelScope.launch { loadRoomConfig(roomUsername) }
        // Kamera-Freischaltung (`token`) und -Entzug (`revoke`) vom Server verfolgen
        viewModelScope.launch {
            signaling.camGranted.collect { grant ->
                val state = _uiState.value
                // Grants received while videoConfig is still null are skipped.
                val hostUsername = state.videoConfig?.hostUsername ?: return@collect
                // Grants for a stream id the state does not know are ignored.
                state.streamForId(grant.streamId)?.let { stream ->
                    signaling.consumeVipStream(stream)
                }
            }
        }
        viewModelScope.launch {
            signaling.camRevoked.collect {
                // Entzogene Kamera: VIP-Kacheln leeren
                _uiState.value = _uiState.value.copy(vipConsumerTracks = emptyMap())
            }
        }
    }

    // ─── Folgen ───────────────────────────────────────────────────────────

    val isFollowing: StateFlow<Boolean> = followRepository.isFollowing

    fun joinBattleSide(side: String, battleId: String) {
        signaling.emitBattleSideJoin(side, battleId)
    }

    // ─── Community Join ───────────────────────────────────────────────────────

    /**
     * Joins the community from within the stream (streamUsername).
     * If the community has rules, they will be returned and the dialog shown.
     * After accepting rules, this method should be called again with acceptRules=true.
     */
    fun joinCommunityFromStream(acceptRules: Boolean = false) {
        val community = _streamCommunity.value ?: return
        // Nothing happens without a community or with a blank room name, and the in-progress flag
        // is then never set.
        val streamUsername = currentRoomUsername.ifBlank { null } ?: return

        // Set before the launch so the UI sees it at once; it is cleared at the end after success
        // and failure alike.
        _communityJoinInProgress.value = true

        viewModelScope.launch {
            val result = communityRepository.joinCommunityFromStream(
                communityId = community.id,
                streamUsername = streamUsername,
                acceptRules = acceptRules
            )

            result.onSuccess { outcome ->
                when (outcome) {
                    is CommunityJoinOutcome.Joined -> {
                        _hasJoinedCommunity.value = true
                        _communityJoinRules.value = null
                        _communityJoinPending.value = false
                    }
                    is CommunityJoinOutcome.RulesRequired -> {
                        // Rules need to be accepted - show dialog
                        _communityJoinRules.value = outcome.rules
                        // The pending flag keeps its last value here.
                        _hasJoinedCommunity.value = false
                    }
                    is CommunityJoinOutcome.Pending -> {
                        // Approval required
                        _communityJoinPending.value = true
                        // The joined flag is left unchanged while approval is pending.
                        _communityJoinRules.value = null
                    }
                }
            }
            result.onFailure { e ->
                Log.e("WatchViewModel", "Failed to join community", e)
                // Rules and pending state keep their last values on failure.
                _hasJoinedCommunity.value = false
            }
            _communityJoinInProgress.value = false
        }
    }

}
